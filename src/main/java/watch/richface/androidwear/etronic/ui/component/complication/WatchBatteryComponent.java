/*
 * Draws the watch battery level as an icon, a percentage label and a hand rotated about the watch
 * centre. Its position comes from PositionUtil under "watchBattery" rather than from
 * initComponent's argument. The icon and hand are drawn with textPaint, whose color filter follows
 * the preset color, while the label uses valuePaint in plain white. In ambient mode it draws only
 * when full ambient is on.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * WatchBatteryComponent.java
 */
public class WatchBatteryComponent extends BaseComponent {
    
    private Paint textPaint;
    private Paint valuePaint;
    private Bitmap componentHand;
    private float mComponentPadding;
    private RectF mRectPosition = new RectF();
    private StringBuilder batteryValue = new StringBuilder();

    private Bitmap componentOverlay;
    private Bitmap componentIcon;

    private Position batteryPosition;

    public WatchBatteryComponent(Context context, ComplicationPosition defaultType) {
        super(context, defaultType);
    }

    @Override
    public void initComponent(Position position) {
        batteryPosition = PositionUtil.getInstance().getPosition("watchBattery");
        componentHand = ImageUtil.get().getBitmap("battery_images", 5);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 1);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);

        // Padding of 6 scaled units insets the rect from each side of the circle background.
        mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding, mComponentPadding, ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // initialize paint objects
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);

        // valuePaint copies textPaint's settings as they are at this point; later tint changes on
        // textPaint do not reach it, and its size of 20 is not scaled.
        valuePaint = new Paint(textPaint);
        valuePaint.setTextSize(20);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... additionalValue) {
        if (ConfigData.get().fullAmbient) {
            drawBattery(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... additionalValue) {
        // draw battery data
        drawBattery(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);

        // Antialiasing stays on in full ambient and in interactive mode, and turns off only in
        // plain ambient mode.
        textPaint.setAntiAlias(ConfigData.get().fullAmbient || !isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        PresetColor color = getPresetColor(isInAmbientMode);
        textPaint.setColorFilter(ColorUtil.adjustColor(
                color.getHueValue(),
                color.getSatValue(),
                color.getBrightnessValue()));

        valuePaint.setColor(Color.WHITE);
    }

    private void drawBattery(Canvas canvas) {
        int battery = ConfigData.get().watchBatteryLevel;
        batteryValue.setLength(0);

        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(batteryPosition.getX()), getScaledSize(batteryPosition.getY()), textPaint);

        // percent string
        batteryValue.append(battery).append("%");
        // The label starts just right of the icon, with its baseline 32 units below the position's
        // y.
        drawText(canvas, valuePaint, batteryValue.toString(),
                getScaledSize(batteryPosition.getX()) + componentIcon.getWidth(), getScaledSize(batteryPosition.getY() + 32));

        // battery hand
        canvas.save();
        // The hand turns from 334 degrees by 0.53 per percent: 0% gives 334, 50% gives 360.5 and
        // 100% gives 387, a 53-degree sweep around the watch centre.
        canvas.rotate(((battery / 100f) * 53f) + 334f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(componentHand,
                WatchModel.get().getCenterX() - componentHand.getWidth() * .5f,
                WatchModel.get().getCenterY() - componentHand.getHeight() * .5f, textPaint);
        canvas.restore();
    }

}
