/*
 * Draws the hour and date components on their own onto a recording canvas at fixed moments and
 * checks the texts they produce. Setup clears the ConfigData singleton, so each test starts from
 * default format settings, and initialises WatchModel and ImageUtil for the components to use.
 * Each draw sets the model's time first, then builds, initialises and draws a new component.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import watch.richface.androidwear.etronic.RecordingCanvas;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;

@RunWith(RobolectricTestRunner.class)
public class ClockComponentsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.resetSingletons(ConfigData.class);
        WatchModel.get().init(RuntimeEnvironment.getApplication());
        ImageUtil.get().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Months are zero-based Calendar constants. Calendar.set leaves the seconds and milliseconds
     * of the current time in place. The returned texts are in the order the component drew them.
     */
    private static List<String> draw(Supplier<BaseComponent> factory, int year, int month, int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(year, month, day, hour, minute);
        WatchModel.get().setTime(time.getTimeInMillis());
        RecordingCanvas canvas = new RecordingCanvas();
        BaseComponent component = factory.get();
        component.initComponent(null);
        component.draw(canvas, false);
        return canvas.texts;
    }

    private static List<String> drawTime(int hour, int minute) {
        return draw(() -> new HourDigitalComponent(RuntimeEnvironment.getApplication(), null), 2026, Calendar.MARCH, 5, hour, minute);
    }

    @Test
    public void hourFollowsTheFormatSettings() {
        // The 12-hour default pads a one-digit hour with a space, giving " 7:05", and draws the
        // AM/PM marker as the second text; the test accepts either marker.
        List<String> twelveHour = drawTime(7, 5);
        assertEquals(" 7:05", twelveHour.get(0));
        assertTrue(twelveHour.get(1).equals("AM") || twelveHour.get(1).equals("PM"));
        // In 12-hour form, hour 0 shows as 12, giving "12:30".
        assertEquals("12:30", drawTime(0, 30).get(0));

        ConfigData.get().leadingZero = true;
        // leadingZero replaces the padding space with 0, and 19 in 12-hour form is 7, giving
        // "07:05".
        assertEquals("07:05", drawTime(19, 5).get(0));

        ConfigData.get().use24hFormat = true;
        List<String> twentyFourHour = drawTime(19, 5);
        // The 24-hour form draws only the time with no marker. leadingZero is still on from
        // earlier in this test, so hour 0 gives "00:30".
        assertEquals(List.of("19:05"), twentyFourHour);
        assertEquals("00:30", drawTime(0, 30).get(0));
    }

    @Test
    public void dateShowsDayOfWeekMonthAndDay() {
        // 5 March 2026 is a Thursday. The texts come out as month, weekday and day, which relies
        // on an English default locale for "MAR" and "THU".
        List<String> date = draw(() -> new DateComponent(RuntimeEnvironment.getApplication(), null), 2026, Calendar.MARCH, 5, 9, 0);
        assertEquals(List.of("MAR", "THU", "5"), date);
    }
}
