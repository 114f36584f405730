package watch.richface.shared.settings.enums;

/**
 * The complication slots of the watch face. The key value is both the preference key of the
 * slot's type and the suffix of its "placeHolder_" position; the ordinal is the slot id.
 */
public enum ComplicationPosition {
    LEFT("COMPLICATION_LEFT"),
    RIGHT("COMPLICATION_RIGHT"),
    BOTTOM("COMPLICATION_BOTTOM");

    private final String keyValue;

    ComplicationPosition(final String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
