/*
 * Checks the Google Fit path end to end. Data points are inserted into the Fitness history, and
 * the phone listener gets the Google Fit request message. A worker then reads today's totals and
 * puts them to the watch as one DataMap, whose values are checked. The same DataMap is fed back to
 * the listener as a settings data event, and a drawn frame of the watch face must show the step,
 * distance and walking totals. ShadowWearable records the puts and ConfigData is a singleton, so
 * both are reset first.
 */
package watch.richface.shared.fit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.etronic.TestHost.dataEvent;
import static watch.richface.androidwear.etronic.TestHost.dataEvents;
import static watch.richface.androidwear.etronic.TestHost.message;

import android.app.Application;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.etronic.ShadowWearable;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.service.PhoneConnectionListenerService;
import watch.richface.androidwear.etronic.ui.DigitalWatchFaceService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WatchConstants;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearable.class)
public class GoogleFitUpdateServiceTest {
    /**
     * One hour and one minute in milliseconds, the unit that the intervals and the duration totals
     * use.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    /**
     * Gives the point its interval, wraps it in a one-point DataSet of the point's own type and
     * inserts it through a history client got without an account; the returned task is not
     * awaited.
     */
    private static void insert(DataPoint.Builder point, long start, long end) {
        DataPoint dataPoint = point.setTimeInterval(start, end, TimeUnit.MILLISECONDS).build();
        Fitness.getHistoryClient(RuntimeEnvironment.getApplication(), null)
                .insertData(DataSet.builder(dataPoint.getDataType()).add(dataPoint).build());
    }

    @Test
    public void todaysTotalsReachTheWatchAndItsFitComponents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the put requests recorded by earlier tests, since the checks below count them.
        ShadowWearable.reset();
        TestHost.resetSingletons(ConfigData.class);
        // Only hour and minute are zeroed, so midnight keeps the current seconds and milliseconds;
        // the whole-hour offsets below keep every point clearly on one side of the day boundary.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        long midnight = today.getTimeInMillis();
        // This point starts an hour before midnight, so it belongs to yesterday and must not
        // count: the steps come to 3000 + 1500 = 4500, not 14499.
        insert(DataPoint.builder(DataType.TYPE_STEP_COUNT_DELTA).setField(Field.FIELD_STEPS, 9999), midnight - HOUR, midnight - 1);
        insert(DataPoint.builder(DataType.TYPE_STEP_COUNT_DELTA).setField(Field.FIELD_STEPS, 3000), midnight + HOUR, midnight + 2 * HOUR);
        insert(DataPoint.builder(DataType.TYPE_STEP_COUNT_DELTA).setField(Field.FIELD_STEPS, 1500), midnight + 3 * HOUR, midnight + 4 * HOUR);
        insert(DataPoint.builder(DataType.TYPE_DISTANCE_DELTA).setField(Field.FIELD_DISTANCE, 2500.5f), midnight + HOUR, midnight + 2 * HOUR);
        insert(DataPoint.builder(DataType.TYPE_CALORIES_EXPENDED).setField(Field.FIELD_CALORIES, 120.5f), midnight + HOUR, midnight + 2 * HOUR);
        // Activity segments add up per activity from their intervals: walking is 30 + 15 = 45
        // minutes, running is 20, and biking has no segment at all.
        insert(DataPoint.builder(DataType.TYPE_ACTIVITY_SEGMENT).setActivityField(Field.FIELD_ACTIVITY, FitnessActivities.WALKING), midnight + HOUR, midnight + HOUR + 30 * MINUTE);
        insert(DataPoint.builder(DataType.TYPE_ACTIVITY_SEGMENT).setActivityField(Field.FIELD_ACTIVITY, FitnessActivities.RUNNING), midnight + 2 * HOUR, midnight + 2 * HOUR + 20 * MINUTE);
        insert(DataPoint.builder(DataType.TYPE_ACTIVITY_SEGMENT).setActivityField(Field.FIELD_ACTIVITY, FitnessActivities.WALKING), midnight + 3 * HOUR, midnight + 3 * HOUR + 15 * MINUTE);

        // Fit's results are awaited, which a worker may do off the main thread only
        ExecutorService workThread = Executors.newSingleThreadExecutor();
        // Work runs on the single thread given here rather than on the main thread.
        TestHost.startWorkManager(workThread);
        PhoneConnectionListenerService listener = Robolectric.setupService(PhoneConnectionListenerService.class);
        listener.onMessageReceived(message("/etronic_wear_request_google_fit"));
        TestHost.idle();
        // shutdown lets the tasks already queued finish; awaitTermination returns false if they
        // don't finish within 10 seconds, which fails the assertion.
        workThread.shutdown();
        assertTrue(workThread.awaitTermination(10, TimeUnit.SECONDS));

        List<?> requests = ShadowWearable.getPutRequests();
        // Exactly one put, because all totals travel together in one request.
        assertEquals(1, requests.size());
        DataMap totals = DataMap.fromByteArray(ShadowWearable.getPutRequests().get(0).getData());
        assertEquals(4500, totals.getInt(WatchConstants.KEY_CURRENT_STEPS));
        // 2500.5 and 120.5 have exact binary representations, so a zero delta is enough.
        assertEquals(2500.5f, totals.getFloat(WatchConstants.KEY_CURRENT_DISTANCE), 0f);
        assertEquals(120.5f, totals.getFloat(WatchConstants.KEY_CURRENT_CALORIES), 0f);
        assertEquals(45 * MINUTE, totals.getLong(WatchConstants.KEY_CURRENT_WALKING_DURATION));
        assertEquals(20 * MINUTE, totals.getLong(WatchConstants.KEY_CURRENT_RUNNING_DURATION));
        // With no biking segment the key still reads 0.
        assertEquals(0L, totals.getLong(WatchConstants.KEY_CURRENT_BIKING_DURATION));

        // the watch receives the totals as settings, and its fit components draw them
        PreferencesUtil.savePrefs(app, "COMPLICATION_RIGHT", "FIT_DISTANCE");
        // The slots are chosen in preferences before the engine is started.
        PreferencesUtil.savePrefs(app, "COMPLICATION_BOTTOM", "FIT_WALKING");
        DigitalWatchFaceService.Engine engine = TestHost.startWatchFace();
        // The totals come back on the settings path, as the watch receives them.
        listener.onDataChanged(dataEvents(dataEvent(DataEvent.TYPE_CHANGED, "/etronic_wear_settings_data", totals)));
        List<String> texts = TestHost.drawFrame(engine).texts;
        // The engine is destroyed before the check, so a failing assertion does not leave it
        // running.
        engine.onDestroy();
        // 2500.5 m shows as 2.5 km and 45 walking minutes as 0:45; the drawn texts go into the
        // failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("4500", "2.5 km", "0:45")));
    }
}
