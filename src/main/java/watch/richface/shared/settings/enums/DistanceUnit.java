package watch.richface.shared.settings.enums;

/**
 * The unit that distances are shown in: kilometres or miles.
 */
public enum DistanceUnit {
    KM,
    MI
}
