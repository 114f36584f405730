package watch.richface.androidwear.etronic.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Draws the backgrounds of the complication slots: a circle, or a pill for wide components,
 * centred on the position. Filled in the preset's additional colour, else only outlined.
 */
public final class ComplicationBgRender {
    private static final float CIRCLE_SIZE = 95f;
    private static final float PILL_WIDTH = 240f;
    private static final float PILL_HEIGHT = 64f;
    private static final float OUTLINE_WIDTH = 2f;
    private static ComplicationBgRender instance;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private ComplicationBgRender() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GRAY);
    }

    public static ComplicationBgRender get() {
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    /**
     * The slot argument names the slot drawn in; the background is the same for every slot.
     */
    public void drawCirclePillBackground(Canvas canvas, Position position, boolean filled, ComplicationPosition slot) {
        drawBackground(canvas, position, filled, getCircleBgWidth(), getCircleBgHeight());
    }

    public void drawPillBackground(Canvas canvas, Position position, boolean filled, ComplicationPosition slot) {
        drawBackground(canvas, position, filled, getPillBgWidth(), getScaled(PILL_HEIGHT));
    }

    private void drawBackground(Canvas canvas, Position position, boolean filled, float width, float height) {
        float centerX = WatchModel.get().getCenterX() + getScaled(position.getX());
        float centerY = WatchModel.get().getCenterY() + getScaled(position.getY());
        bounds.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        Paint paint = outlinePaint;
        if (filled) {
            fillPaint.setColor(ConfigData.get().presetColor.getAdditionalColor());
            paint = fillPaint;
        } else {
            outlinePaint.setStrokeWidth(getScaled(OUTLINE_WIDTH));
        }
        canvas.drawRoundRect(bounds, height / 2, height / 2, paint);
    }

    public float getCircleBgWidth() {
        return getScaled(CIRCLE_SIZE);
    }

    public float getCircleBgHeight() {
        return getScaled(CIRCLE_SIZE);
    }

    public float getPillBgWidth() {
        return getScaled(PILL_WIDTH);
    }

    private float getScaled(float size) {
        return size * WatchModel.get().getScale();
    }
}
