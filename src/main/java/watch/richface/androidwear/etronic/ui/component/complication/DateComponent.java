/*
 * Draws the date as three text items (short month name, short weekday and day of month) for the
 * current calendar held by WatchModel. initComponent must run first: it builds the paints,
 * resolves the positions and applies the interactive colors. onAmbientModeChange and onColorChange
 * later recolor the same paints. Drawing reads ConfigData on every frame, so the premium flag
 * picks the layout and fullAmbient decides whether anything is drawn in ambient mode.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ColorData;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {
    //attrs
    // Date
    private Position datePosition;
    /**
     * Used only by the non-premium layout, and assigned only when initComponent received a null
     * position.
     */
    private Position dayFreePosition;
    private Position dayAndMonthFreePosition;
    /**
     * Holds no color or typeface, but it is still passed through switchAntialias with the text
     * paints.
     */
    private Paint dateLinesBitmapPaint;

    private Paint dayOfMonthPaint;
    private Paint dayOfWeekPaint;
    private Paint nameOfMonthPaint;


    public DateComponent(Context c, ComplicationPosition complicationPositionType) {
        super(c, complicationPositionType);
    }

    // ###########################################################################
    // Init
    // ###########################################################################

    /**
     * Init component
     *
     * @param position Position
     */
    @Override
    public void initComponent(Position position) {
        // A non-null position is used only for the premium layout; the lookups below replace it
        // when it is null.
        datePosition = position;
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(secondaryTypeface);
        dayOfWeekPaint.setAntiAlias(true);
        // The weekday is drawn larger (30) than the month and day (20); getScaledSize scales each
        // size the same way.
        dayOfWeekPaint.setTextSize(getScaledSize(30f));


        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(secondaryTypeface);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(20f));

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(secondaryTypeface);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setTextSize(getScaledSize(20f));

        dateLinesBitmapPaint = new Paint();
        dateLinesBitmapPaint.setAntiAlias(true);

        if (position == null) {
            datePosition = PositionUtil.getInstance().getPosition("date");
            dayFreePosition = PositionUtil.getInstance().getPosition("dayFree");
            // Keys passed to PositionUtil must match the keys of the stored positions, or the
            // lookup returns nothing usable for the free layout.
            dayAndMonthFreePosition = PositionUtil.getInstance().getPosition("dayAndMonthFreeFree");
        }

        // Runs last because onColorChange dereferences the three text paints created above; false
        // applies the interactive colors.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas,Object... values) {
        // Without fullAmbient, nothing is drawn in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas,values);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas,Object... values) {
        drawDayOfWeekAndMonth(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Antialiasing is switched for all four paints, then colors are reapplied for the new
        // mode.
        switchAntialias(isAmbient, dayOfWeekPaint, dayOfMonthPaint, nameOfMonthPaint,dateLinesBitmapPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        ColorData colorData = getColorData(isAmbient);

        if (isAmbient) {
            // In ambient mode without fullAmbient the text falls back to white; with fullAmbient
            // it keeps the palette color for ambient.
            nameOfMonthPaint.setColor(ConfigData.get().fullAmbient ? colorData.textColor : Color.WHITE);
            dayOfWeekPaint.setColor(ConfigData.get().fullAmbient ? colorData.textColor : Color.WHITE);
            dayOfMonthPaint.setColor(ConfigData.get().fullAmbient ? colorData.textColor : Color.WHITE);
        } else {
            nameOfMonthPaint.setColor(colorData.textColor);
            dayOfWeekPaint.setColor(colorData.textColor);
            dayOfMonthPaint.setColor(colorData.textColor);
        }
    }


    /**
     * Each item's x is the scaled anchor minus half its text width, which centers it on the
     * anchor; offsets are added before scaling, so they are in unscaled units. For example, a
     * premium datePosition of (100, 50) centers the month on scaled 90 at y scaled 72, the weekday
     * on scaled 100 at y scaled 45, and the day on scaled 130 at y scaled 72. The free layout
     * stacks month (+22) and day (+47) on the same x. The caller ignores the returned string.
     */
    private  String drawDayOfWeekAndMonth(Canvas canvas){
        String dayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        String month = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        if (ConfigData.get().isPremium()) {

            //month
            drawText(canvas, nameOfMonthPaint, month, (getScaledSize(datePosition.getX() -10f) - getHalfTextLength(nameOfMonthPaint,month)), (getScaledSize(datePosition.getY() +22f)));
            //dayOfWeek
            drawText(canvas, dayOfWeekPaint, dayOfWeek, (getScaledSize(datePosition.getX()) - getHalfTextLength(dayOfWeekPaint,dayOfWeek)), (getScaledSize(datePosition.getY() -5f)));
            //day
            drawText(canvas, dayOfMonthPaint, dayOfMonth, (getScaledSize(datePosition.getX() +30f) - getHalfTextLength(dayOfMonthPaint,dayOfMonth)), (getScaledSize(datePosition.getY() +22f)));

        } else {

            //month
            drawText(canvas, nameOfMonthPaint, month, (getScaledSize(dayAndMonthFreePosition.getX() - 10f) - getHalfTextLength(nameOfMonthPaint,month)), getScaledSize(dayAndMonthFreePosition.getY()+22f));
            //dayOfWeek
            drawText(canvas, dayOfWeekPaint, dayOfWeek, (getScaledSize(dayFreePosition.getX()) - getHalfTextLength(dayOfWeekPaint,dayOfWeek)), getScaledSize(dayFreePosition.getY()));
            //day
            drawText(canvas, dayOfMonthPaint, dayOfMonth, (getScaledSize(dayAndMonthFreePosition.getX() - 10f)  - getHalfTextLength(dayOfMonthPaint,dayOfMonth)), getScaledSize(dayAndMonthFreePosition.getY()+47f));

        }

        return dayOfMonth;
    }
}
