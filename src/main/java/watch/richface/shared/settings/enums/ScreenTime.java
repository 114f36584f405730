package watch.richface.shared.settings.enums;

/**
 * How long the screen stays on; DEFAULT, 0, keeps the system's own timeout.
 */
public enum ScreenTime {
    DEFAULT(0);

    private final int time;

    ScreenTime(final int time) {
        this.time = time;
    }

    /**
     * Unknown or null names fall back to DEFAULT.
     */
    public static ScreenTime getScreenTimeByName(final String name) {
        for (final ScreenTime screenTime : values()) {
            if (screenTime.toString().equals(name)) {
                return screenTime;
            }
        }
        return DEFAULT;
    }

    public int getTime() {
        return time;
    }
}
