/*
 * Draws watch and phone battery levels as two hands on one gauge overlay inside a circle-pill
 * background. Both hands use the same bitmap and pivot on a shared centre. The phone hand sweeps
 * one way and the watch hand the other, each over 120 degrees. textPaint draws all three bitmaps,
 * so its color filter, set from the preset color in onColorChange, tints the whole gauge.
 * initComponent must run first to set the position, paints and bitmaps.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * WatchAndPhoneBatteryComponent.java
 */
public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();

    private Paint complicationBgPaint;

    private Bitmap componentOverlay;
    private Bitmap componentHand;

    private Position batteryPosition;

    private RectF mRectPosition = new RectF();

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition defaultType) {
        super(context, defaultType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface normalTypeface = WatchModel.get().getPrimaryTypeface();

        batteryPosition = position;

        // initialize paint objects
        textPaint.setTypeface(normalTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        // load static bitmaps
        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 4);

        // Insets the rect by 6 scaled units from each edge of the circle background.
        float itemPadding = getScaledSize(6);
        mRectPosition.set(
                itemPadding, itemPadding,
                ComplicationBgRender.get().getCircleBgWidth() - itemPadding,
                ComplicationBgRender.get().getCircleBgHeight() - itemPadding);

        // Applies the interactive preset tint before the first draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... additionalValue) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, additionalValue);
        } else {
            // draw circle around component
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition,
                    false, complicationPosition);

            // draw battery data
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... additionalValue) {
        // draw circle around component
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition,
                true, complicationPosition);

        // draw battery data
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);

        // Antialiasing is switched on both the text and background paints, then the color filter
        // is rebuilt for the new mode.
        switchAntialias(isAmbientMode, textPaint, complicationBgPaint);

        onColorChange(isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        PresetColor color = getPresetColor(isInAmbientMode);
        // The tint is a color filter built from the preset's hue, saturation and brightness rather
        // than a plain color, because textPaint draws bitmaps here.
        textPaint.setColorFilter(ColorUtil.adjustColor(
                color.getHueValue(),
                color.getSatValue(),
                color.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        // The gauge centre is the watch centre shifted by the position's scaled offset.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // Each bitmap is drawn between save and restore, so one hand's rotation never carries into
        // the next.
        canvas.save();
        canvas.drawBitmap(componentOverlay, centerX - componentOverlay.getWidth() / 2,
                centerY - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        // Phone battery
        canvas.save();
        // The phone hand starts at 210 degrees and turns clockwise by 1.2 degrees per percent: 50%
        // gives 270 and 100% gives 330.
        canvas.rotate(210, centerX, centerY);
        canvas.rotate((ConfigData.get().phoneBatteryLevel / 100f) * 120, centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - componentHand.getWidth() / 2,
                centerY - componentHand.getHeight() / 2, textPaint);
        canvas.restore();

        // Watch battery
        canvas.save();
        // The watch hand starts at 150 degrees and turns the other way: 50% gives 90 and 100%
        // gives 30, mirroring the phone hand.
        canvas.rotate(150, centerX, centerY);
        canvas.rotate((ConfigData.get().watchBatteryLevel / 100f) * -120, centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - componentHand.getWidth() / 2,
                centerY - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }

}
