/*
 * Draws a step-count complication directly on BaseComponent: a pill background, a steps icon 20
 * units above the position, and the builtInSteps count 20 units below it. initComponent sets the
 * paints, loads the icon and applies colors, so it must run before any draw. In ambient mode
 * nothing is drawn unless full ambient is enabled.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

public class BuiltInStepsComponent extends BaseComponent {

  private Bitmap stepsIcon;

  private Paint titlePaint;
  private Paint iconPaint;

  private Position position;
  private StringBuilder value = new StringBuilder();

  public BuiltInStepsComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
  }

  @Override
  public void initComponent(Position position) {
    this.position = position;
    Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

    titlePaint = new Paint();
    titlePaint.setTypeface(primaryTypeface);
    titlePaint.setAntiAlias(true);
    titlePaint.setTextSize(getScaledSize(24));

    // Copies titlePaint's typeface, antialias and size; the color filter set later in
    // onColorChange is what tints the steps icon.
    iconPaint = new Paint(titlePaint);

    // Loaded once here and drawn without a null check, so drawing depends on this call having run.
    stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

    onColorChange(false);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... param) {
    // Without full ambient, this component draws nothing in ambient mode, while the counter and
    // fit components still show their data.
    if (ConfigData.get().fullAmbient) {
      drawStepsData(canvas);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... param) {
    drawStepsData(canvas);
  }

  @Override
  public void onAmbientModeChange(boolean inAmbientMode) {
    super.onAmbientModeChange(inAmbientMode);
    // Only titlePaint's antialias is switched and colors are not re-applied here, so ambient keeps
    // whatever color set onColorChange last received.
    switchAntialias(inAmbientMode, titlePaint);
  }

  @Override
  public void onColorChange(boolean autoColor) {
    super.onColorChange(autoColor);
    ColorData colorData = getColorData(autoColor);

    titlePaint.setColor(colorData.textColor2);
    iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
  }

  private void drawStepsData(Canvas canvas) {
    ComplicationBgRender.get()
        .drawCirclePillBackground(canvas, position, true, null);
    // Clears the builder so the previous frame's count is not carried into this one.
    value.setLength(0);

    drawBitmapNoScale(canvas,
        stepsIcon,
        getScaledSize(position.getX()) - stepsIcon.getWidth() * 0.5f,
        getScaledSize(position.getY() - 20.0f) - stepsIcon.getHeight() * 0.5f,
        iconPaint
    );

    value.append(ConfigData.get().builtInSteps);

    drawTextInCenterHorizontal(canvas,
        titlePaint,
        value.toString(),
        position.getX(),
        position.getY() + 20.0f
    );
  }
}
