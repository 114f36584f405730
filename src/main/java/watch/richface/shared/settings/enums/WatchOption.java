package watch.richface.shared.settings.enums;

/**
 * The view that the watch face shows.
 */
public enum WatchOption {
    CLOCK
}
