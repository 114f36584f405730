/*
 * Draws a stats complication: a pill background with a centered icon tinted in the theme's second
 * text color. initComponent keeps the slot position and builds the icon paint, then onColorChange
 * tints it, and each ambient switch adjusts anti-aliasing and retints. In ambient mode without
 * full ambient, only the background is drawn, with false instead of true as its third argument.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class StatsComponent extends BaseComponent {
    private Bitmap componentIcon;
    private Position statsPosition;
    private Paint complicationBgPaint;

    public StatsComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {
        statsPosition = position;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);

        // Called last because it needs complicationBgPaint, which is created above.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... optional) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, optional);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... optional) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, true, complicationPosition);
        // Centers the icon on the slot by subtracting half its size from the scaled position, so a
        // 40-wide icon starts 20 units to the left.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f), complicationBgPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Colors here come from getPresetColor rather than from the ColorData used by the other
        // components.
        PresetColor presetColor = getPresetColor(isAmbientMode);

        // Both the paint color and a color filter use the preset's second text color, so the
        // bitmap is tinted instead of keeping its own colors.
        complicationBgPaint.setColor(presetColor.getTextColor2());
        complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor2()));
    }
}
