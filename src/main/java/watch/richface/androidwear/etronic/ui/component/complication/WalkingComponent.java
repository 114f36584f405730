/*
 * Draws walking time as a fitness complication. It hands the current walking duration and the goal
 * to the inherited drawFitData, and supplies the icon, hand, number image and title that drawing
 * uses. Both the goal and the duration are read from ConfigData on each draw.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

/**
 * WalkingComponent.java
 *
 * Does walking duration drawings.
 */
public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition defaultType) {
        super(context, defaultType);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... additionalValue) {
        // Both branches end in drawData, so ambient and interactive output are the same here.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, additionalValue);
        } else {
            // draw walking data
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... additionalValue) {
        // draw walking data
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // The goal is stored in minutes and converted to milliseconds to match the duration; for
        // example, a goal of 30 becomes 1,800,000.
        drawFitData(canvas,
                ConfigData.get().currentWalkingDuration,
                TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 19);
    }

    @Override
    protected void setValue(float value) {
        // The value argument is not used; the text comes from the stored walking duration,
        // formatted by TimeUtil into the inherited sbValue.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected Bitmap getComplicationHandIcon() {
        return ImageUtil.get().getBitmap("additional_images", 2);
    }

    @Override
    protected Bitmap getNumbers() {
        return ImageUtil.get().getBitmap("additional_images", 8);
    }

    @Override
    protected String getTitle() {
        return "WALKING";
    }

}
