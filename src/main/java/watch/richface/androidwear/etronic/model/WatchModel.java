package watch.richface.androidwear.etronic.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.shared.settings.constants.WatchConstants;

/**
 * The state of the face that every component draws with: its centre and scale, set by the watch
 * face from the surface size, the calendar of the frame and the typefaces.
 */
public final class WatchModel {
    /**
     * The width of the reference face that positions and sizes are given in.
     */
    public static final float REFERENCE_SIZE = 400f;
    private static final float PRIMARY_TEXT_SIZE = 20f;
    private static WatchModel instance;

    private final Calendar calendar = Calendar.getInstance();
    private float centerX = REFERENCE_SIZE / 2;
    private float centerY = REFERENCE_SIZE / 2;
    private float scale = 1f;
    private Typeface primaryTypeface = Typeface.DEFAULT;
    private Typeface secondaryTypeface = Typeface.DEFAULT;

    private WatchModel() {
    }

    public static WatchModel get() {
        if (instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    /**
     * Loads the typefaces from the assets.
     */
    public void init(Context context) {
        primaryTypeface = Typeface.createFromAsset(context.getAssets(), WatchConstants.PRIMARY_FONT);
        secondaryTypeface = Typeface.createFromAsset(context.getAssets(), WatchConstants.SECONDARY_FONT);
    }

    /**
     * Centres the face on the surface and scales it to the surface's width.
     */
    public void setSurfaceSize(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;
        scale = width / REFERENCE_SIZE;
    }

    public void setTime(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    /**
     * The digital time has no font of its own; it takes the primary one.
     */
    public Typeface getThirdTypeface() {
        return primaryTypeface;
    }

    /**
     * The primary text size in units of the reference face.
     */
    public float getPrimaryTextSize() {
        return PRIMARY_TEXT_SIZE;
    }
}
