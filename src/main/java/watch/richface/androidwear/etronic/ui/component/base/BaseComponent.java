package watch.richface.androidwear.etronic.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Base of the watch face's components. Positions are offsets from the watch centre in units of the
 * reference face; getScaledSize turns them into pixels of this face.
 */
public abstract class BaseComponent implements Component {
    protected Context context;
    /**
     * The slot that the component is drawn in; null for the fixed parts of the face.
     */
    protected ComplicationPosition complicationPosition;
    protected Paint complicationBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseComponent(Context context) {
        this(context, null);
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this.context = context;
        this.complicationPosition = complicationPosition;
    }

    /**
     * Creates the paints and loads the images; called once before the first draw.
     */
    public abstract void initComponent(Position position);

    protected abstract void drawAmbientMode(Canvas canvas, Object... params);

    protected abstract void drawInteractiveMode(Canvas canvas, Object... params);

    @Override
    public void draw(Canvas canvas, boolean inAmbientMode, Object... params) {
        if (inAmbientMode) {
            drawAmbientMode(canvas, params);
        } else {
            drawInteractiveMode(canvas, params);
        }
    }

    @Override
    public void onComplicationUpdate(int layoutSlotId, ComplicationData complicationData) {
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
    }

    @Override
    public void onColorChange(boolean autoColor) {
    }

    @Override
    public void onDestroy() {
    }

    public void onStartAnimation() {
    }

    public void onStopAnimation() {
    }

    protected float getScaledSize(float size) {
        return size * WatchModel.get().getScale();
    }

    /**
     * Anti-aliasing is off in ambient mode and on in interactive mode.
     */
    protected void switchAntialias(boolean inAmbientMode, Paint... paints) {
        for (Paint paint : paints) {
            paint.setAntiAlias(!inAmbientMode);
        }
    }

    /**
     * The current preset; in ambient mode without full ambient the neutral first preset.
     */
    protected PresetColor getPresetColor(boolean inAmbientMode) {
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            return PresetColor.PRESET_COLOR_1;
        }
        return ConfigData.get().presetColor;
    }

    /**
     * The colours of the current preset; in ambient mode without full ambient plain white.
     */
    protected ColorData getColorData(boolean inAmbientMode) {
        if (inAmbientMode && !ConfigData.get().fullAmbient) {
            return ColorData.WHITE;
        }
        return new ColorData(ConfigData.get().presetColor);
    }

    /**
     * Draws the text from its scaled offsets to the watch centre.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.drawText(text, WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y, paint);
    }

    /**
     * Draws the text centred on x, from offsets in units of the reference face.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float x, float y) {
        drawText(canvas, paint, text, getScaledSize(x) - getHalfTextLength(paint, text), getScaledSize(y));
    }

    /**
     * Draws an already scaled bitmap with its top left corner at the scaled offsets.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y, paint);
    }

    protected float getHalfTextLength(Paint paint, String text) {
        return paint.measureText(text) * 0.5f;
    }

    /**
     * Half the height of the text above its baseline.
     */
    protected float getTextHalfHeight(Paint paint) {
        return -(paint.ascent() + paint.descent()) * 0.5f;
    }
}
