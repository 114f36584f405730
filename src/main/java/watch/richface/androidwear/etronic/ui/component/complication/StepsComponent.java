/*
 * Shows the step count against the step goal through BaseFitComponent's shared drawFitData,
 * supplying the data, icon, hand, dial bitmap and title. Ambient mode draws the gauge in both
 * branches, so it appears whether or not full ambient is on.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent extends BaseFitComponent {
    
    public StepsComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... optional) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, optional);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... optional) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // Passes the current steps and the step goal to drawFitData, which draws the gauge for
        // both.
        drawFitData(canvas, ConfigData.get().currentSteps, ConfigData.get().goalSteps);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 18);
    }

    @Override
    protected void setValue(float value) {
        // Casts the value to int, dropping any fraction, so 1234.7 is shown as 1234.
        sbValue.append(((int)value));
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
        return "STEPS";
    }
}
