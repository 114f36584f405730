/*
 * Biking variant of the fit gauge. It feeds the current biking duration and the biking goal into
 * drawFitData, shows the duration formatted by TimeUtil, and titles the gauge BIKE.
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

public class BikingComponent extends BaseFitComponent {
  public BikingComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... param) {
    // Both branches end in drawData, so ambient frames look the same as interactive ones whether
    // or not full ambient is on.
    if (ConfigData.get().fullAmbient) {
      drawInteractiveMode(canvas, param);
    }
    else {
      drawData(canvas);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... param) {
    drawData(canvas);
  }

  private void drawData(Canvas canvas) {
    drawFitData(canvas, ConfigData.get().currentBikingDuration,
        TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking)
    );
  }

  @Override
  protected Bitmap getIcon() {
    return ImageUtil.get().getBitmap("placeholder_small_images", 21);
  }

  @Override
  protected void setValue(float value) {
    // The argument is ignored; the duration is read again from the config and formatted as text.
    sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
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
    return "BIKE";
  }
}
