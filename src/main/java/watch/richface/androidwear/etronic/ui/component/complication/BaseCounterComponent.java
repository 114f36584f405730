/*
 * Draws a counter complication: a pill background, then either an icon bitmap or a title text,
 * with a whole-number value below it. Subclasses supply the bitmap, the title and the value. The
 * bitmap is fetched once in the constructor, and whether it is null decides icon or title on every
 * draw. initComponent must run before onColorChange or any draw, because it creates the paints and
 * stores the position that drawing reads.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseCounterComponent extends BaseComponent {

  /**
   * Layout anchor stored by initComponent; drawCounterData places the icon or title 15 units above
   * it and the value 25 units below it.
   */
  private Position position;

  private Paint textPaint = new Paint();
  private Paint titlePaint;
  private Paint iconPaint;

  /**
   * One buffer serves both title and value, so it is cleared with setLength(0) before each use to
   * keep the two texts from running together.
   */
  private StringBuilder sbValue = new StringBuilder();
  private Bitmap counterBitmap;

  public BaseCounterComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
    // This runs during construction, before any subclass field initializers, so implementations of
    // getCounterBitmap must not depend on subclass instance fields.
    counterBitmap = getCounterBitmap();
  }

  protected abstract Bitmap getCounterBitmap();

  public abstract String getTitle();

  public abstract int getValue();



  @Override
  public void initComponent(Position position) {
    Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

    // set position
    this.position = position;

    textPaint.setTypeface(primaryTypeface);
    textPaint.setColor(Color.WHITE);

    textPaint.setTextSize(getScaledSize(24));
    textPaint.setAntiAlias(true);

    iconPaint = new Paint();
    iconPaint.setAntiAlias(true);

    // Takes the typeface, antialias and color from textPaint and then shrinks to 20, so the title
    // is smaller than the 24-sized value.
    titlePaint = new Paint(textPaint);
    titlePaint.setTextSize(getScaledSize(20));
    // Colors are applied last because onColorChange writes to iconPaint and titlePaint, which
    // exist only from here on.
    onColorChange(false);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... param) {
    // With full ambient on, the ambient frame matches the interactive one; otherwise only the icon
    // or title and the value are drawn, with no pill background.
    if (ConfigData.get().fullAmbient) {
      drawInteractiveMode(canvas, param);
    }
    else {
      drawCounterData(canvas);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... param) {
    ComplicationBgRender.get()
        .drawCirclePillBackground(canvas, position, true, null);
    drawCounterData(canvas);
  }

  @Override
  public void onAmbientModeChange(boolean inAmbientMode) {
    super.onAmbientModeChange(inAmbientMode);
    switchAntialias(inAmbientMode, textPaint);
    // The ambient flag is passed on as autoColor, so the color set chosen by getColorData follows
    // the ambient state.
    onColorChange(inAmbientMode);
  }

  @Override
  public void onColorChange(boolean autoColor) {
    super.onColorChange(autoColor);
    ColorData colorData = getColorData(autoColor);
    iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
    textPaint.setColor(colorData.textColor2);
    titlePaint.setColor(colorData.textColor2);
  }

  private void drawCounterData(Canvas canvas) {
    // When getCounterBitmap returned null, the title text takes the icon's place.
    if (showIcon()) {
      drawBitmapNoScale(canvas,
          counterBitmap,
          getScaledSize(position.getX()) - counterBitmap.getWidth() * 0.5f,
          getScaledSize(position.getY() - 15.0f) - counterBitmap.getHeight() * 0.5f,
          iconPaint);
    }
    else {
      sbValue.setLength(0);
      sbValue.append(getTitle());

      drawTextInCenterHorizontal(
          canvas, titlePaint, sbValue.toString(),
          position.getX(), position.getY() - 15.0f
      );
    }

    sbValue.setLength(0);
    sbValue.append(getValue());

    drawTextInCenterHorizontal(
        canvas, textPaint, sbValue.toString(),
        position.getX(), position.getY() + 25.0f
    );
  }

  private boolean showIcon() {
    return counterBitmap != null;
  }
}
