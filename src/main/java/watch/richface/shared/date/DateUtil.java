package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * The parts of a date and time that the watch face shows.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The day of the week, short and upper case, e.g. "MON".
     */
    public static String getDayOfWeekShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase(Locale.getDefault());
    }

    /**
     * The month, short and upper case, e.g. "JAN".
     */
    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()).toUpperCase(Locale.getDefault());
    }

    /**
     * The hour, 0 to 23 in 24-hour format, else 1 to 12.
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * "AM" or "PM"; empty in 24-hour format.
     */
    public static String getHourFormat(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return "";
        }
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
    }
}
