/*
 * Calories variant of the fit gauge. It passes currentCalories and goalCalories to drawFitData,
 * shows the calorie count as a whole number, and titles the gauge CALORIES.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseFitComponent {
  public CaloriesComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... param) {
    // Both branches end in drawData, so ambient frames match interactive ones with or without full
    // ambient.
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
    // Unlike biking, the goal is passed exactly as stored, with no unit conversion.
    drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories);
  }

  @Override
  protected Bitmap getIcon() {
    return ImageUtil.get().getBitmap("placeholder_small_images", 22);
  }

  @Override
  protected void setValue(float value) {
    // The argument is ignored; the int cast keeps any decimal part out of the displayed text.
    sbValue.append((int) ConfigData.get().currentCalories);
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
    return "CALORIES";
  }

}
