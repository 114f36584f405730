/*
 * Draws a fitness gauge complication. It shows a pill background, a title, a numbers bitmap
 * centred on the slot, a value text, and a hand bitmap rotated in proportion to value over goal.
 * Subclasses supply the bitmaps, the title and the value text, and they call drawFitData with
 * their current value and goal. initComponent builds every paint and loads the bitmaps, so it must
 * run before onColorChange or drawFitData. Color changes tint text through paint colors and tint
 * bitmaps through color filters.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseFitComponent extends BaseComponent {
  public static final int LINE = 0;
  public static final int IMAGE = 1;
  public static final int ARC = 2;

  /**
   * Marker annotation that exists only in source and is used to tag an int holding LINE, IMAGE or
   * ARC.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface RangeViewType {}

  @RangeViewType
  private int currentType = ARC;

  //paints
  private Paint circlePaint;
  private Paint progressValuePaint;
  private Paint textValuePaint;
  private Paint progressGoalsPaint;
  private Paint iconPaint;
  private Paint textTitlePaint;
  private Paint textPaint;
  private Paint basePaint;

  private Position position;

  private Bitmap complicationHandIcon;
  private Bitmap componentIcon;
  private Bitmap progressBarIcon;
  private Bitmap numbersBitmap;

  private float mComponentPadding;
  private RectF mRectPosition = new RectF();

  protected abstract Bitmap getIcon();

  protected StringBuilder sbValue = new StringBuilder();

  protected abstract void setValue(float value);

  protected abstract Bitmap getComplicationHandIcon();

  protected abstract Bitmap getNumbers();

  protected abstract String getTitle();

  public BaseFitComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
  }

  @Override
  public void initComponent(Position position) {
    mComponentPadding = getScaledSize(4);

    mRectPosition.set(mComponentPadding, mComponentPadding,
        getScaledSize(95) - mComponentPadding,
        getScaledSize(95) - mComponentPadding

    );

    Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

    // set position
    this.position = position;

    //init fonts
    textPaint = new Paint();
    textPaint.setTypeface(primaryTypeface);
    textPaint.setTextSize(getScaledSize(12));
    textPaint.setAntiAlias(true);

    textValuePaint = new Paint(textPaint);
    textValuePaint.setTextSize(getScaledSize(16));

    textTitlePaint = new Paint(textPaint);
    textTitlePaint.setTypeface(primaryTypeface);
    textTitlePaint.setTextSize(getScaledSize(20));

    //---> progress paints
    progressGoalsPaint = new Paint();
    progressGoalsPaint.setAntiAlias(true);
    progressGoalsPaint.setFlags(Paint.DITHER_FLAG);
    progressGoalsPaint.setFilterBitmap(true);
    progressGoalsPaint.setStrokeWidth(getScaledSize(4));

    progressValuePaint = new Paint(progressGoalsPaint);
    //<---

    //init circle paint
    circlePaint = new Paint(progressValuePaint);
    circlePaint.setAntiAlias(true);
    circlePaint.setFlags(Paint.DITHER_FLAG);
    circlePaint.setColor(Color.WHITE);
    circlePaint.setStrokeWidth(getScaledSize(5));
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setStrokeCap(Paint.Cap.ROUND);
    circlePaint.setAntiAlias(true);

    iconPaint = new Paint();
    iconPaint.setAntiAlias(true);
    iconPaint.setFlags(Paint.DITHER_FLAG);
    iconPaint.setFilterBitmap(true);

    basePaint = new Paint();
    basePaint.setAntiAlias(true);

    //init icons bitmap
    componentIcon = getIcon();
    complicationHandIcon = getComplicationHandIcon();
    numbersBitmap = getNumbers();

    // Must stay last, because onColorChange writes to every paint created above.
    onColorChange(false);
  }

  @Override
  public void onAmbientModeChange(boolean inAmbientMode) {
    super.onAmbientModeChange(inAmbientMode);
    switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
    onColorChange(inAmbientMode);
  }

  @Override
  public void onColorChange(boolean autoColor) {
    super.onColorChange(autoColor);
    ColorData colorData = getColorData(autoColor);

    textPaint.setColor(colorData.textColor2);
    textValuePaint.setColor(colorData.textColor2);
    textTitlePaint.setColor(colorData.textColor2);

    // These filters tint the numbers, the icon and the progress bitmaps in the text color.
    // basePaint gets no filter, so the hand bitmap keeps its own colors.
    progressValuePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
    progressGoalsPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
    circlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
    iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
  }

  /**
   * Draws one frame. The title goes 27 units above the position, the numbers bitmap is centred on
   * it, the subclass's value text goes 23 units below, and the hand is rotated around the slot
   * centre.
   */
  void drawFitData(Canvas canvas, float value, float goal) {

    ComplicationBgRender.get()
        .drawCirclePillBackground(canvas, position, true, null);

    //---> draw arc progress
    float centerX = WatchModel.get().getCenterX() + getScaledSize(position.getX());
    float centerY = WatchModel.get().getCenterY() + getScaledSize(position.getY());

    // setValue only appends to the buffer, so the buffer is cleared first; subclasses may ignore
    // the value argument and read their own source.
    sbValue.setLength(0);
    setValue(value);

    // Values past the goal are pinned to the goal, so the hand stops at the full sweep.
    float valueToDraw = value > goal ? goal : value;

    drawTextInCenterHorizontal(canvas,
        textPaint,
        getTitle(),
        position.getX(),
        position.getY() - 27.0f);

    drawBitmapNoScale(
        canvas,
        numbersBitmap,
        getScaledSize(position.getX()) - numbersBitmap.getWidth() * 0.5f,
        getScaledSize(position.getY()) - numbersBitmap.getHeight() * 0.5f,
        iconPaint);

    drawTextInCenterHorizontal(canvas,
        textValuePaint,
        sbValue.toString(),
        position.getX(),
        position.getY() + 23.0f);

    // save and restore limit the rotation to the hand, so later drawing on the shared canvas is
    // not rotated.
    canvas.save();
    canvas.rotate(0, centerX, centerY);
    // Angle is valueToDraw / goal * 300 degrees. For example, 250 of 500 gives 150 degrees, and
    // 700 of 500 is clamped to 500, giving 300. With a goal of 0, a positive value clamps to 0 and
    // the ratio becomes 0/0, which is NaN.
    canvas.rotate(
        (valueToDraw) / goal * 300.0f,
        centerX, centerY);
    // The hand is centred on the pivot but lifted by a scaled 15, so its middle sits above the
    // pivot and swings around it as the angle grows.
    canvas.drawBitmap(complicationHandIcon,
        centerX - complicationHandIcon.getWidth() * 0.5f,
        centerY - complicationHandIcon.getHeight() * 0.5f - getScaledSize(15.0f),
        basePaint);
    canvas.restore();
    //<--- end arc progress
  }

}
