/*
 * Draws a water counter as a Lottie animation above the current water count, inside a circle-pill
 * background. onStartAnimation records a start time, raises the shared ConfigData.waterAnimate
 * flag and plays the animation. Each draw while the flag is up keeps the animation playing and
 * calls onStopAnimation once three seconds have passed since startTime. The animation's end
 * listener also lowers the flag. onColorChange tints both text paints and the animation with the
 * theme's textColor2, and initComponent must run first because it builds the drawable.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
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

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * WaterCounterComponent.java
 *
 * Does Water counter drawings.
 */
public class WaterCounterComponent extends BaseComponent {

    private Paint textPaint = new Paint();
    private Paint titlePaint = new Paint();

    private LottieDrawable lottieDrawable;

    private Paint complicationBgPaint;

    private Position waterPosition;

    private StringBuilder sbValue = new StringBuilder();

    public WaterCounterComponent(Context context, ComplicationPosition defaultType) {
        super(context, defaultType);
    }

    @Override
    public void initComponent(Position position) {
        Typeface normalTypeface = WatchModel.get().getPrimaryTypeface();

        waterPosition = position;

        // initialize paint objects
        textPaint.setTypeface(normalTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(20));
        textPaint.setAntiAlias(true);

        titlePaint.setTypeface(normalTypeface);
        titlePaint.setColor(Color.GRAY);
        titlePaint.setTextSize(getScaledSize(26));
        titlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        lottieDrawable = new LottieDrawable();
        // The composition is parsed synchronously from the asset file, so initComponent waits for
        // the parse before returning.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "animation/voda.json");
        lottieDrawable.setComposition(composition);
        // Scale 0.3 shrinks the drawable and also its intrinsic size, which drawWaterData uses to
        // centre it.
        lottieDrawable.setScale(0.3f);
        // When playback ends, the shared flag is lowered so later draws do not restart it.
        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                ConfigData.get().waterAnimate = false;
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {}
        });

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... additionalValue) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, additionalValue);
        } else {
            // draw circle around component
            ComplicationBgRender.get().drawCirclePillBackground(canvas, waterPosition,
                    false, complicationPosition);

            // draw water data
            drawWaterData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... additionalValue) {
        // draw circle around component
        ComplicationBgRender.get().drawCirclePillBackground(canvas, waterPosition,
                true, complicationPosition);

        // draw water data
        drawWaterData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);

        switchAntialias(isAmbientMode, textPaint, complicationBgPaint);

        onColorChange(isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        ColorData colorData = getColorData(isInAmbientMode);

        textPaint.setColor(colorData.textColor2);
        titlePaint.setColor(colorData.textColor2);

        // The drawable-wide PorterDuff filter and a COLOR_FILTER callback on every key path ("**")
        // both paint the animation in textColor2; SRC_ATOP keeps the shapes' own alpha.
        lottieDrawable.setColorFilter(new PorterDuffColorFilter(colorData.textColor2, PorterDuff.Mode.SRC_ATOP));
        SimpleColorFilter filter = new SimpleColorFilter(colorData.textColor2);
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }

    private void drawWaterData(Canvas canvas) {
        // While the shared flag is up, each frame restarts playback if it has stopped, and after
        // 3000 ms from startTime calls onStopAnimation, which lowers the flag.
        if (ConfigData.get().waterAnimate) {
            if (!lottieDrawable.isAnimating()){
                lottieDrawable.playAnimation();
            }

            long currentTime = System.currentTimeMillis();
            if(currentTime - startTime > TimeUnit.SECONDS.toMillis(3)) {
                onStopAnimation();
            }
        }

        // animation
        canvas.save();
        // Moves the origin so the drawable's centre lands on the position, raised by 15 units.
        canvas.translate(
                WatchModel.get().getCenterX() + getScaledSize(waterPosition.getX()) - lottieDrawable.getIntrinsicWidth() * 0.5f,
                WatchModel.get().getCenterY() + getScaledSize(waterPosition.getY() - 15) - lottieDrawable.getIntrinsicHeight() * 0.5f);
        lottieDrawable.draw(canvas);
        canvas.restore();

        // water number
        sbValue.setLength(0);
        sbValue.append(ConfigData.get().currentWater);
        canvas.save();
        // The translation carries the scaled offset minus half the text width, and drawText adds
        // the watch centre, so the count is centred horizontally on the position with its baseline
        // 30 units below it.
        canvas.translate(
                getScaledSize(waterPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(waterPosition.getY() + 30));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    /**
     * Time of the last start or stop call, used by drawWaterData for the three-second limit.
     */
    private long startTime;

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        startTime = System.currentTimeMillis();
        ConfigData.get().waterAnimate = true;
        lottieDrawable.playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // Because startTime is reset here as well, the three-second window is measured from the
        // latest start or stop call.
        startTime = System.currentTimeMillis();
        ConfigData.get().waterAnimate = false;
        lottieDrawable.endAnimation();
    }
}
