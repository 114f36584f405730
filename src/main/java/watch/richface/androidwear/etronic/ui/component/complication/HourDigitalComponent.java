/*
 * Draws the digital time as hours and minutes, a separate format marker in 12-hour mode, and a
 * line bitmap in the clock view. initComponent loads the positions and the bitmap and builds three
 * paints, then onColorChange tints them, and each ambient switch repeats that tint. Both draw
 * paths funnel into drawHourAndMinutesAndSeconds, which rebuilds the text from the watch calendar
 * and ConfigData on every call.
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
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {
    /**
     * hourMinutePaint draws the time and formatPaint the marker, while linesPaint only tints the
     * line bitmap through its color filter.
     */
    private Paint hourMinutePaint, linesPaint, formatPaint;
    private StringBuilder hourSbValue = new StringBuilder(), formatSbValue = new StringBuilder();
    private Bitmap linesBitmap;
    /**
     * positionDigitalHour anchors the time text and the marker, and position is the center of the
     * line bitmap.
     */
    private Position positionDigitalHour, position;

     public HourDigitalComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(final Position complicationPosition) {
        Typeface thirdTypeface = WatchModel.get().getThirdTypeface();
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        position = PositionUtil.getInstance().getPosition("bgLines");
        linesBitmap = ImageUtil.get().getBitmap("additional_images", 7);

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(thirdTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setTextSize(WatchModel.get().getScale() * 33);

        // Copies hourMinutePaint's typeface and anti-aliasing; only its color filter is changed
        // afterwards.
        linesPaint = new Paint(hourMinutePaint);

        formatPaint = new Paint(hourMinutePaint);
        // This black is replaced by the text color when onColorChange runs at the end of
        // initComponent.
        formatPaint.setColor(Color.BLACK);
        formatPaint.setTextSize(WatchModel.get().getScale() * 18);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... optional) {
        // Outside full ambient nothing is drawn in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawHourAndMinutesAndSeconds(canvas, false);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... optional) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode){
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, hourMinutePaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        ColorData colorData = getColorData(isAmbientMode);

        hourMinutePaint.setColor(colorData.textColor);
        formatPaint.setColor(colorData.textColor);
        linesPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean interactiveMode){
        // Hours come from DateUtil in the 12- or 24-hour range chosen by use24hFormat, and the
        // same flag decides the padding and whether the marker is drawn.
        int hoursForDigital = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        DateUtil.getSeconds(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);
        // In 24-hour or leading-zero mode, hours below 10 are zero-padded, so 7 becomes "07".
        // Otherwise hours below 10 get a leading space, so 7 becomes " 7".
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hoursForDigital < 10) {
                hourSbValue.append("0").append(hoursForDigital);
            } else {
                hourSbValue.append(hoursForDigital);
            }

        } else {
            if (hoursForDigital < 10) {
                hourSbValue.append(" ").append(hoursForDigital);

            } else {
                hourSbValue.append(hoursForDigital);
            }
        }

        hourSbValue.append(":");

        // Minutes below 10 are formatted by TimeUtil.formatTwoDigitNumber, and 10 and up are
        // appended as plain numbers, so 9:45 gives "09:45" with padding on and " 9:45" with it
        // off.
        if (minutes < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            hourSbValue.append(minutes);
        }

        // The time uses scaled absolute coordinates, while the marker below is centered
        // horizontally on its x.
        drawText(canvas, hourMinutePaint, hourSbValue.toString(), getScaledSize(positionDigitalHour.getX()), getScaledSize(positionDigitalHour.getY()));

        // The marker is drawn only in 12-hour mode, centered 86 right of and 40 above the time's
        // anchor.
        if (!ConfigData.get().use24hFormat) {
            formatSbValue.setLength(0);
            formatSbValue.append(DateUtil.getHourFormat(WatchModel.get().getCalendar(), false));
            drawTextInCenterHorizontal(canvas, formatPaint, formatSbValue.toString(), (positionDigitalHour.getX() + 86), (positionDigitalHour.getY() - 40));
        }

        // The line bitmap is drawn only in the CLOCK view option, centered on its position by
        // subtracting half its width and height.
        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)){
            drawBitmapNoScale(canvas, linesBitmap, getScaledSize(position.getX()) - (linesBitmap.getWidth() * 0.5f),
                    getScaledSize(position.getY()) - (linesBitmap.getHeight() * 0.5f), linesPaint);

        }
    }
}
