package watch.richface.shared.time;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats durations and numbers for the watch face.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * A duration in ms as hours and minutes, e.g. 5,400,000 as "1:30".
     */
    public static String formatTimeUnit(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        return hours + ":" + formatTwoDigitNumber((int) minutes);
    }

    /**
     * The number with at least two digits, e.g. 7 as "07".
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
