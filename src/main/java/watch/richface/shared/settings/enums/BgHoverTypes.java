package watch.richface.shared.settings.enums;

/**
 * The kinds of numbers drawn over the background.
 */
public enum BgHoverTypes {
    BG_ARAB_NUMBER;

    /**
     * Unknown or null names fall back to BG_ARAB_NUMBER.
     */
    public static BgHoverTypes getNumbersByName(final String name) {
        for (final BgHoverTypes type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return BG_ARAB_NUMBER;
    }
}
