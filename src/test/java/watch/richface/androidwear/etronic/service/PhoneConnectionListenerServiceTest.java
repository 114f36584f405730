/*
 * Exercises the listener service that reacts to the watch: battery requests, open-activity
 * requests, start and stop messages, capability changes and settings data changes. Each test
 * starts with the Wearable shadow reset, a WorkManager that runs its work inline, a newly set-up
 * service, and this instance registered on the default EventBus to collect OnSettingsChangeEvent
 * posts. Outgoing data is read from the put requests that ShadowWearable recorded. Scheduled work
 * is found by tag through WorkManager, and activity launches are read from the application shadow.
 */
package watch.richface.androidwear.etronic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.etronic.TestHost.dataEvent;
import static watch.richface.androidwear.etronic.TestHost.dataEvents;
import static watch.richface.androidwear.etronic.TestHost.message;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.richface.androidwear.etronic.ShadowWearable;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.activity.GoogleFitActivity;
import watch.richface.androidwear.etronic.activity.MainActivity;
import watch.richface.androidwear.etronic.event.OnSettingsChangeEvent;
import watch.richface.shared.preference.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearable.class)
public class PhoneConnectionListenerServiceTest {
    /**
     * Filled by onSettingsChange in posting order. JUnit builds a new test instance for each test,
     * so the list always starts empty.
     */
    private final List<OnSettingsChangeEvent> events = new ArrayList<>();
    private Application app;
    private PhoneConnectionListenerService listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowWearable.reset();
        // Runnable::run makes each work body run synchronously, so scheduled jobs have already
        // done their sending when the test checks.
        TestHost.startWorkManager(Runnable::run);
        listener = Robolectric.setupService(PhoneConnectionListenerService.class);
        // Paired with the unregister in tearDown. Without that, the default bus would keep old
        // test instances and hand them events posted by later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSettingsChange(OnSettingsChangeEvent event) {
        events.add(event);
    }

    private void setBatteryLevel(int level) {
        // Sent as sticky so that the last ACTION_BATTERY_CHANGED intent stays available to code
        // that asks for it after the broadcast went out.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
    }

    /**
     * Decodes each recorded put request in order and reads its battery level. DataMap.getInt gives
     * 0 for a missing key.
     */
    private List<Integer> sentLevels() {
        List<Integer> levels = new ArrayList<>();
        for (PutDataRequest request : ShadowWearable.getPutRequests()) {
            levels.add(DataMap.fromByteArray(request.getData()).getInt("KEY_PHONE_BATTERY_LEVEL"));
        }
        return levels;
    }

    /**
     * Blocks on the future. With the inline task executor it is already complete.
     */
    private List<WorkInfo> work(String tag) throws Exception {
        return WorkManager.getInstance().getWorkInfosByTag(tag).get();
    }

    @Test
    public void batteryMessageSendsLevelAndSchedulesOneWork() throws Exception {
        setBatteryLevel(64);
        listener.onMessageReceived(message("/etronic_wear_phone_battery_data"));
        listener.onMessageReceived(message("/etronic_wear_phone_battery_data"));
        // Lets queued main-looper work run before the recorded requests and the scheduled work are
        // read.
        TestHost.idle();

        PutDataRequest request = ShadowWearable.getPutRequests().get(0);
        assertEquals("/etronic_wear_settings_data", request.getUri().getPath());
        assertTrue(request.isUrgent());
        assertEquals(64, DataMap.fromByteArray(request.getData()).getInt("KEY_PHONE_BATTERY_LEVEL"));
        // Only unfinished work is counted, so two identical messages must leave exactly one
        // pending or running battery job, not two.
        assertEquals(1, work("BatteryStatusService").stream().filter(info -> !info.getState().isFinished()).count());
    }

    @Test
    public void scheduledWorkSendsLevel() {
        setBatteryLevel(30);
        // Schedules directly, without a message. The inline executor runs the job, which must send
        // the sticky level 30 as the only request.
        BatteryStatusService.startPeriodic(app);
        TestHost.idle();

        assertEquals(Arrays.asList(30), sentLevels());
    }

    @Test
    public void capabilityChangeSendsLevelOnlyOnceBatteryIsKnown() {
        // No battery broadcast has been sent yet, so the first capability change must send
        // nothing. Once level 80 is sticky, the second one sends it.
        listener.onCapabilityChanged(mock(CapabilityInfo.class));
        assertTrue(sentLevels().isEmpty());

        setBatteryLevel(80);
        listener.onCapabilityChanged(mock(CapabilityInfo.class));
        assertEquals(Arrays.asList(80), sentLevels());
    }

    @Test
    public void openMessagesStartTheirActivities() {
        String[] paths = {"/etronic_wear_open_settings_on_phone", "/etronic_wear_open_google_fit_on_phone"};
        List<Class<?>> activities = Arrays.asList(MainActivity.class, GoogleFitActivity.class);
        // paths[i] is paired with activities.get(i): the settings path with MainActivity and the
        // Google Fit path with GoogleFitActivity.
        for (int i = 0; i < paths.length; i++) {
            listener.onMessageReceived(message(paths[i]));
            Class<?> activity = activities.get(i);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(activity.getName(), intent.getComponent().getClassName());
            // The service is not an activity, so each launch must carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Builds the launched activity from that same intent and checks that setup does not
            // finish it at once.
            assertFalse(Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), intent)
                    .setup().get().isFinishing());
        }
    }

    @Test
    public void startMessageSchedulesBatteryAndWeatherWhileStopAndUnknownDoNothing() throws Exception {
        // Neither the stop message nor an unknown path may schedule work or start an activity.
        // After that, one start message must schedule exactly one battery job and one weather job.
        listener.onMessageReceived(message("/etronic_wear_stop_watchface"));
        listener.onMessageReceived(message("/etronic_wear_unknown"));
        TestHost.idle();
        assertTrue(work("BatteryStatusService").isEmpty());
        assertTrue(work("UpdateWeatherService").isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        listener.onMessageReceived(message("/etronic_wear_start_watchface"));
        TestHost.idle();
        assertEquals(1, work("BatteryStatusService").size());
        assertEquals(1, work("UpdateWeatherService").size());
    }

    @Test
    public void settingsDataIsSavedKeyByKeyAndPostedOnce() {
        DataMap settings = new DataMap();
        settings.putInt("KEY_PHONE_BATTERY_LEVEL", 55);
        settings.putBoolean("FULL_AMBIENT", false);
        settings.putFloat("CURRENT_DISTANCE", 1234.5f);
        DataMap other = new DataMap();
        other.putInt("OTHER_KEY", 1);
        DataMap deleted = new DataMap();
        deleted.putInt("DELETED_KEY", 2);

        // Three events in one buffer: a change on another path, a deletion on the settings path
        // and a change on the settings path. Only the last may be saved, so OTHER_KEY and
        // DELETED_KEY read back as their default 0.
        listener.onDataChanged(dataEvents(
                dataEvent(DataEvent.TYPE_CHANGED, "/other_path", other),
                dataEvent(DataEvent.TYPE_DELETED, "/etronic_wear_settings_data", deleted),
                dataEvent(DataEvent.TYPE_CHANGED, "/etronic_wear_settings_data", settings)));

        assertEquals(55, PreferencesUtil.getPrefs(app, "KEY_PHONE_BATTERY_LEVEL", 0));
        assertFalse(PreferencesUtil.getPrefs(app, "FULL_AMBIENT", true));
        assertEquals(1234.5f, PreferencesUtil.getPrefs(app, "CURRENT_DISTANCE", 0f), 0f);
        assertEquals(0, PreferencesUtil.getPrefs(app, "OTHER_KEY", 0));
        assertEquals(0, PreferencesUtil.getPrefs(app, "DELETED_KEY", 0));
        // The three saved keys arrive in a single event, and its key list holds exactly the
        // settings keys.
        assertEquals(1, events.size());
        assertEquals(settings.keySet().size(), events.get(0).getKeys().size());
        assertTrue(events.get(0).getKeys().containsAll(settings.keySet()));
    }
}
