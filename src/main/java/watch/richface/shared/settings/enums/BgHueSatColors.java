/*
 * Lists five background color choices, each pairing hue, saturation and brightness adjustments
 * with a parsed color, a title string resource, a background color and a text color. A stored
 * choice is resolved back to a constant either by name or by position, and both lookups fall back
 * to BG_COLOR_1 when nothing matches.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum BgHueSatColors {
    BG_COLOR_1(0, 0, 0, Color.parseColor("#FFA130"), R.string.title_settings_bg_color_1, Color.parseColor("#9FAFA1"), Color.parseColor("#9FAFA1")),
    BG_COLOR_2(130, 0, 0, Color.parseColor("#DDDDDD"), R.string.title_settings_bg_color_2, Color.parseColor("#eeeeee"), Color.parseColor("#9FAFA1")),
    BG_COLOR_3(50, -10, 0, Color.parseColor("#63BBFF"), R.string.title_settings_bg_color_3, Color.parseColor("#BFEFFF"), Color.parseColor("#9FAFA1")),
    BG_COLOR_4(-20, -10, 0, Color.parseColor("#FF8CFF"), R.string.title_settings_bg_color_4, Color.parseColor("#E8D1EB"), Color.parseColor("#9FAFA1")),
    BG_COLOR_5(-60, 30, 0, Color.parseColor("#02EDFF"), R.string.title_settings_bg_color_5, Color.parseColor("#ffffff"), Color.parseColor("#9FAFA1"));

    /**
     * These three adjustment values have setters. Each enum constant exists once per process, so a
     * change made through a setter is seen by every user of that constant.
     */
    private int hueValue;
    private int satValue;
    private int brightnessValue;

    /**
     * Despite the name, colorId holds a color int from Color.parseColor, not a resource id.
     */
    private int colorId;
    private int resourceId;
    private final int bgColor;
    private final int textColor;

    BgHueSatColors(final int hueValue,
                   final int satValue,
                   final int brightnessValue,
                   final int colorId,
                   final int resourceId,
                   final int bgColor,
                   final int textColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.colorId = colorId;
        this.resourceId = resourceId;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    /**
     * Compares against each constant's name, so a null or unknown name returns BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatByName(final String name) {
        for (final BgHueSatColors colors : values()) {
            if (colors.toString().equals(name)) {
                return colors;
            }
        }
        return BG_COLOR_1;
    }


    /**
     * Matches by declaration order, so id 2 gives BG_COLOR_3 and an id outside 0 to 4 gives
     * BG_COLOR_1. Reordering the constants changes which choice a stored id selects.
     */
    public static BgHueSatColors getHueSatById(final int id) {
        for (final BgHueSatColors colors : values()) {
            if (colors.ordinal() == id) {
                return colors;
            }
        }
        return BG_COLOR_1;
    }


    public int getHueValue() {
        return hueValue;
    }

    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    public void setBrightnessValue(int brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
