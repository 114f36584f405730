/*
 * Shows the running duration against the running goal through BaseFitComponent's shared
 * drawFitData, supplying only the data, icon, hand, dial bitmap and title. Both draw paths call
 * drawData, so the gauge also appears in ambient mode whether or not full ambient is on.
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

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition complicationPositionType) {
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
        // The goal is stored in minutes and converted to milliseconds before being passed as the
        // target, so 30 becomes 1800000.
        drawFitData(canvas, ConfigData.get().currentRunningDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 20);
    }

    @Override
    protected void setValue(float value) {
        // Formats the running duration from ConfigData with TimeUtil instead of using the passed
        // value.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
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
        return "RUN";
    }
}
