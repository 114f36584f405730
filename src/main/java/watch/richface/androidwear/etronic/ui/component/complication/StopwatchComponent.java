/*
 * Keeps an elapsed-time stopwatch and draws it inside a pill background as a start or pause icon
 * followed by MM:SS:hh text. play records a start point, stop adds the run since that point into
 * timeSwap, and each draw while running recomputes the shown time as timeSwap plus the current
 * run. When not running, the last computed digits stay on screen. Whether it runs is kept in the
 * shared ConfigData flag isStopWatchRunning, so stopOrPlay and the icon choice read the same
 * state. initComponent must run before any draw, since it creates the paint and bitmaps.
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
import watch.richface.androidwear.etronic.util.ComplicationBgRender;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * StopwatchComponent.java
 *
 * Does stopwatch calculation and drawings.
 */
public class StopwatchComponent extends BaseComponent {

    /**
     * Start of the current run; play resets it, and both the running draw and stop measure elapsed
     * time from it.
     */
    private long startTime = System.currentTimeMillis();
    private long timeInMillis = 0L;
    /**
     * Time from runs already ended by stop, in milliseconds; the shown time is this plus the
     * current run.
     */
    private long timeSwap = 0L;
    private long finalTime = 0L;
    private int seconds = 0;
    private int minutes = 0;
    /**
     * Holds hundredths of a second (0 to 99), as computed in drawStopwatchData.
     */
    private int milliseconds = 0;

    private Bitmap startBitmap;
    private Bitmap pauseBitmap;

    private Paint stopwatchPaint;
    private Position stopwatchPosition;

    /**
     * Reused each frame to build the time string without allocating a new builder per draw.
     */
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition defaultType) {
        super(context, defaultType);
    }

    @Override
    public void initComponent(Position position) {
        stopwatchPosition = position;

        Typeface normalTypeface = WatchModel.get().getPrimaryTypeface();

        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(normalTypeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        // 16 × 2.75 gives a base size of 44 before the watch scale is applied.
        stopwatchPaint.setTextSize(16 * 2.75f * WatchModel.get().getScale());

        // Replaces the white default with the interactive text color before the first draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... additionalValue) {
        // In full ambient the interactive look is kept; otherwise the circle-pill background is
        // drawn in its non-interactive form.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, additionalValue);
        } else {
            // draw circle around component
            ComplicationBgRender.get().drawCirclePillBackground(canvas, stopwatchPosition,
                    false, complicationPosition);

            // draw stopwatch data
            drawStopwatchData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... additionalValue) {
        // draw pill around component
        ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition,
                true, complicationPosition);

        // draw stopwatch data
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);

        switchAntialias(isAmbientMode, stopwatchPaint);

        onColorChange(isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        if (isInAmbientMode) {
            stopwatchPaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            stopwatchPaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawStopwatchData(Canvas canvas) {
        // draw start/stop icon
        Bitmap bitmap = ConfigData.get().isStopWatchRunning ? pauseBitmap : startBitmap;
        // The icon sits left of the position, 0.44 of the pill width back from the scaled x.
        drawBitmapNoScale(canvas, bitmap,
                getScaledSize(stopwatchPosition.getX()) - ComplicationBgRender.get().getPillBgWidth() * .44f,
                getScaledSize(stopwatchPosition.getY()) - bitmap.getWidth() * .5f, stopwatchPaint);

        // stopwatch text
        sbValue.setLength(0);

        // Digits update only while running, so a stopped watch keeps showing its last value.
        // Example: finalTime 75,430 ms gives 75 s, then minutes 1, seconds 15 and hundredths 7543
        // % 100 = 43, shown as 01:15:43.
        if (ConfigData.get().isStopWatchRunning) {
            timeInMillis = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMillis;
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            milliseconds = (int) (finalTime / 10) % 100;
        }

        // Each part is padded to two digits; minutes have no cap, so 100 or more minutes simply
        // print wider.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }
        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }
        if (milliseconds < 10) {
            sbValue.append(":").append("0").append(milliseconds);
        } else {
            sbValue.append(":").append(milliseconds);
        }

        // The text is centred on a point 25 units right of the position, with its vertical middle
        // on the position's y.
        drawText(canvas, stopwatchPaint,
                sbValue.toString(),
                getScaledSize(stopwatchPosition.getX() + 25) - getHalfTextLength(stopwatchPaint, sbValue.toString()),
                getScaledSize(stopwatchPosition.getY()) + getTextHalfHeight(stopwatchPaint));
    }

    /**
     * Toggles on the shared running flag, the same flag that picks the pause or start icon.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        // Adds this run's time up to now.
        timeInMillis = System.currentTimeMillis() - startTime;
        timeSwap += timeInMillis;
    }

    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0;
    }

    public void play() {
        // A new start point, so timeInMillis measures only this run.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every count and clears the running flag, so the next draw shows 00:00:00 until play
     * is called.
     */
    public void resetStopWatch() {
        timeInMillis = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        milliseconds = 0;
        ConfigData.get().isStopWatchRunning = false;
    }

}
