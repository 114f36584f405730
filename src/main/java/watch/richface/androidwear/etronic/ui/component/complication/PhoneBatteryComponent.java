/*
 * Draws the phone battery level as a round gauge: a pill background, a numbers dial, an icon, the
 * percentage text and a hand rotated in proportion to the level. initComponent builds the paints
 * and loads the bitmaps, then onColorChange tints them from the theme, and each ambient switch
 * changes anti-aliasing and retints. Each frame reads phoneBatteryLevel from ConfigData and draws
 * the layers in order, so later ones appear on top of earlier ones.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class PhoneBatteryComponent extends BaseComponent {
    /**
     * textPaint tints the icon and hand bitmaps through a hue, saturation and brightness filter,
     * valuePaint draws the percentage, and numbersPaint tints the dial.
     */
    private Paint textPaint = new Paint(), valuePaint = new Paint(), numbersPaint = new Paint();
    private Position batteryPosition, positionPremium;
    private Bitmap componentIcon, componentHand, componentOverlay, numbersBitmap;
    private StringBuilder batteryValue = new StringBuilder();
    private RectF mRectPosition = new RectF();
    /**
     * Field initializers run after the base constructor returns, so this holds whatever
     * complicationPosition was set to there.
     */
    private ComplicationPosition complicationPositionType = complicationPosition;

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(final Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        batteryPosition = position;
        
        textPaint.setTypeface(primaryTypeface);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        valuePaint.setTypeface(primaryTypeface);
        valuePaint.setTextSize(getScaledSize(18));
        valuePaint.setAntiAlias(true);

        // Replaces the paint created at the field with a copy of valuePaint's typeface, size and
        // anti-aliasing.
        numbersPaint = new Paint(valuePaint);

        componentHand = ImageUtil.get().getBitmap("additional_images", 2);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 0);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);
        numbersBitmap = ImageUtil.get().getBitmap("additional_images", 8);
        
        float bgGap = getScaledSize(6);
        // Insets the rectangle by 6 scaled units from each edge of the circle background; a
        // 100-wide background gives left 6 and right 94 when the gap scales to 6.
        mRectPosition.set(bgGap, bgGap, ComplicationBgRender.get().getCircleBgWidth() - bgGap,  ComplicationBgRender.get().getCircleBgHeight() - bgGap);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... optional) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, optional);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... optional) {
        drawPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        ColorData colorData = getColorData(isAmbientMode);
        
        textPaint.setColorFilter(ColorUtil.adjustColor(colorData.hueValue, colorData.satValue, colorData.brightnessValue));
        valuePaint.setColor(colorData.textColor2);
        numbersPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        
    }

    private void drawPhoneBatteryData(Canvas canvas) {
        int batteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);

        // The gauge center is the face center plus this slot's scaled offset, and the dial, icon
        // and hand are all placed relative to it.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // The background goes down first so every following layer is drawn over it.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
        
        canvas.save();
        canvas.drawBitmap(numbersBitmap, centerX - (componentOverlay.getWidth() * 0.5f),
                centerY - (componentOverlay.getHeight() * 0.5f), numbersPaint);
        canvas.restore();

        canvas.save();
        // The icon is centered horizontally and raised 20 scaled units above the gauge center.
        canvas.drawBitmap(componentIcon, centerX - (componentIcon.getWidth() * 0.5f),
                (centerY  - (componentIcon.getHeight() * 0.5f)  - getScaledSize(20)), textPaint);

        canvas.restore();

        // The buffer was cleared at the start of the method, so a level of 75 produces "75%".
        batteryValue.append(batteryLevel).append("%");
        drawText(canvas, valuePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX() - 13), getScaledSize(batteryPosition.getY() + 25));
        canvas.save();
        // Turns the hand clockwise about the gauge center by level/100 × 302 degrees, so 50
        // percent gives 151 degrees and 100 percent gives 302; save and restore keep the rotation
        // off later drawing.
        canvas.rotate((ConfigData.get().phoneBatteryLevel / 100f) * 302f, centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - (componentHand.getWidth() * 0.5f),
                centerY - (componentHand.getHeight() * 0.5f), textPaint);

        canvas.restore();
    }
}
