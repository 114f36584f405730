/*
 * Lists nine ready-made color presets. Each one combines hue, saturation and brightness
 * adjustments with a background color, a title string resource, a progress color, two text colors
 * and an additional color. Presets are resolved from storage by name or by declaration position,
 * and both lookups fall back to PRESET_COLOR_1. Unlike BgHueSatColors, this enum offers no
 * setters, so the values set at class initialization are the ones every caller sees.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum PresetColor {
    /**
     * Arguments follow the constructor order: hue, saturation, brightness, background color, title
     * resource, progress color, text color, second text color, additional color. The last two are
     * the same in all nine presets.
     */
    PRESET_COLOR_1(0, 0, 0, Color.parseColor("#CCCCCC"), R.string.title_settings_bg_color_1, Color.parseColor("#CECEBF"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_2(30, 0, 0, Color.parseColor("#C4C3A2"), R.string.title_settings_bg_color_2, Color.parseColor("#BFEFFF"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_3(-156, 0, 0, Color.parseColor("#A0AEAE"), R.string.title_settings_bg_color_3, Color.parseColor("#BFFFBF"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_4(140, 0, 0, Color.parseColor("#A7CB9C"), R.string.title_settings_bg_color_4, Color.parseColor("#FFE79D"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_5(-170, 0, 0, Color.parseColor("#003749"), R.string.title_settings_bg_color_5, Color.parseColor("#FFFFFF"), Color.parseColor("#BBE6F5"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    /**
     * This is the only preset with non-zero saturation and brightness adjustments; the others
     * change hue alone or, for presets 1 and 8, nothing at all.
     */
    PRESET_COLOR_6(65, 250, 50, Color.parseColor("#3A3A3A"), R.string.title_settings_bg_color_6, Color.parseColor("#FFFFFF"), Color.parseColor("#FFD02A"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_7(170, 0, 0, Color.parseColor("#024227"), R.string.title_settings_bg_color_7, Color.parseColor("#FFFFFF"), Color.parseColor("#11BA99"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_8(0, 0, 0, Color.parseColor("#262626"), R.string.title_settings_bg_color_8, Color.parseColor("#FFFFFF"), Color.parseColor("#FF0500"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222")),
    PRESET_COLOR_9(-150, 0, 0, Color.parseColor("#B7DCFF"), R.string.title_settings_bg_color_9, Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222"));

    private int hueValue;
    private int satValue;
    private int brightnessValue;

    /**
     * Holds a parsed color int despite the Id suffix; getBgColor returns it.
     */
    private int bgColorId;
    private int resourceId;
    /**
     * Returned by both getProgressColorId and getColorId.
     */
    private int colorId;
    private int textColor;
    private int textColor2;
    private int additionalColor;

    PresetColor(final int hueValue,
                final int satValue,
                final int brightnessValue,
                final int bgColorId,
                final int resourceId,
                final int colorId,
                final int textColor,
                final int textColor2,
                final int additionalColor
    ) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;

        this.bgColorId = bgColorId;
        this.resourceId = resourceId;
        this.colorId = colorId;

        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * A null or unknown name, such as "PRESET_COLOR_10", returns PRESET_COLOR_1.
     */
    public static PresetColor getPresetByName(final String name) {
        for (final PresetColor presetColor : values()) {
            if (presetColor.toString().equals(name)) {
                return presetColor;
            }
        }
        return PRESET_COLOR_1;
    }

    /**
     * Matches by ordinal, so id 4 gives PRESET_COLOR_5 and any id outside 0 to 8 gives
     * PRESET_COLOR_1. Inserting a constant shifts which preset every stored id after it selects.
     */
    public static PresetColor getPresetColorById(final int id) {
        for (final PresetColor presetColor : values()) {
            if (presetColor.ordinal() == id) {
                return presetColor;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getProgressColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    public int getColorId() {
        return colorId;
    }

}
