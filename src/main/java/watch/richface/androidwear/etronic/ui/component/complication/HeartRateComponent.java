/*
 * Draws a heart-rate complication: a Lottie heart animation tinted with the theme text color, the
 * current reading from ConfigData and a bpm caption beneath it. initComponent builds the paints
 * and loads the animation, then calls onColorChange, which runs again on every ambient switch to
 * retint the paints and every animation layer. Each frame goes through drawHeartRateData, which
 * also starts the animation while a reading is in progress. onStartAnimation and onStopAnimation
 * let the owner play or end the animation directly.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import watch.richface.androidwear.etronic.R;
import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.ColorUtil;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class HeartRateComponent extends BaseComponent {
    /**
     * Holds the heart animation and is created in initComponent, so onColorChange and the draw
     * methods must not run before that.
     */
    private LottieDrawable lottieDrawable;
    private Paint textPaint = new Paint(), basePaint, titlePaint;
    /**
     * Reused for the reading on every frame and cleared with setLength(0) before each append.
     */
    private  StringBuilder sbValue = new StringBuilder();
    private Bitmap componentIcon;
    private Position positionHeartRate;
    
    public HeartRateComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(final Position position) {
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();
        positionHeartRate = PositionUtil.getInstance().getPosition("heartRate");
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 5);
        
        textPaint.setTypeface(secondaryTypeface);
        textPaint.setTextSize(getScaledSize(30));
        textPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFlags(Paint.DITHER_FLAG);
        basePaint.setFilterBitmap(true);

        // Copies textPaint, so it inherits the typeface and anti-aliasing and only its size
        // differs.
        titlePaint = new Paint(textPaint);
        titlePaint.setTextSize(getScaledSize(18));
        titlePaint.setTypeface(secondaryTypeface);

        lottieDrawable = new LottieDrawable();
        // Parses the asset synchronously on the calling thread, so the composition is ready before
        // setScale and the first draw.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "animation/heart.json");
        lottieDrawable.setComposition(composition);
        lottieDrawable.setScale(0.9F);

        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });

        // Runs last because it touches basePaint, titlePaint and lottieDrawable, which exist only
        // after the lines above.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... optional) {
        // Outside full ambient this component draws nothing in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, optional);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... optional) {
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint);
        onColorChange(inAmbientMode);
    }

     @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        ColorData colorData = getColorData(isAmbientMode);

         textPaint.setColor(colorData.textColor);
         titlePaint.setColor(colorData.textColor);
         basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
         
         // Two tints are applied: a SRC_ATOP filter on the whole drawable, and a value callback on
         // the key path "**", which matches every layer so each layer's own color filter is
         // replaced as well.
         lottieDrawable.setColorFilter(new PorterDuffColorFilter(colorData.textColor, PorterDuff.Mode.SRC_ATOP));
         SimpleColorFilter simpleColorFilter = new SimpleColorFilter(colorData.textColor);
         KeyPath keyPath = new KeyPath("**");
         LottieValueCallback lottieValueCallback = new LottieValueCallback<>(simpleColorFilter);

         lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, lottieValueCallback);
    }

    private  void drawHeartRateData(Canvas canvas){
        // The animation is started only while a reading is in progress and only if it is not
        // already running, so later frames do not restart it.
        if (ConfigData.get().readingHeartRate && !lottieDrawable.isAnimating()) {
            lottieDrawable.playAnimation();
        }

        canvas.save();
        // Moves the origin so the drawable's middle, not its top-left corner, lands on the heart
        // position; a 100 by 80 drawable, for example, is shifted back by 50 and 40 from the
        // scaled point. The offsets 7 and 25 are subtracted before scaling.
        canvas.translate(WatchModel.get().getCenterX() + getScaledSize(positionHeartRate.getX() - 7)
                        - (lottieDrawable.getIntrinsicWidth() * 0.5f),
                WatchModel.get().getCenterY() + getScaledSize(positionHeartRate.getY() - 25) -
                        (lottieDrawable.getIntrinsicHeight() * 0.5f));
        
        lottieDrawable.draw(canvas);
        // Restores the untranslated canvas so the text below is placed in face coordinates.
        canvas.restore();
        
        sbValue.setLength(0);
        sbValue.append(ConfigData.get().heartRate);
        // The reading is drawn 37 right of and 13 above the position, and the caption below it
        // sits 2 units further left and 25 units lower.
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(),
                (positionHeartRate.getX() + 37), (positionHeartRate.getY() - 13));
        
        drawTextInCenterHorizontal(canvas, titlePaint, context.getResources().getString(R.string.text_bpm),
                (positionHeartRate.getX() + 35), (positionHeartRate.getY() + 12));
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        lottieDrawable.playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // Stops playback; if a reading is still in progress, the next frame restarts it through
        // drawHeartRateData.
        lottieDrawable.endAnimation();
    }
}
