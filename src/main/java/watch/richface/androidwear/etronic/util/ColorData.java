package watch.richface.androidwear.etronic.util;

import android.graphics.Color;

import watch.richface.shared.settings.enums.PresetColor;

/**
 * The colours that components draw with, taken from a PresetColor.
 */
public class ColorData {
    /**
     * Plain white text and no colour adjustment, for ambient mode without full ambient.
     */
    public static final ColorData WHITE = new ColorData(Color.WHITE, Color.WHITE, 0, 0, 0);

    public final int textColor;
    public final int textColor2;
    public final int hueValue;
    public final int satValue;
    public final int brightnessValue;

    public ColorData(PresetColor presetColor) {
        this(presetColor.getTextColor(), presetColor.getTextColor2(), presetColor.getHueValue(),
                presetColor.getSatValue(), presetColor.getBrightnessValue());
    }

    private ColorData(int textColor, int textColor2, int hueValue, int satValue, int brightnessValue) {
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
    }
}
