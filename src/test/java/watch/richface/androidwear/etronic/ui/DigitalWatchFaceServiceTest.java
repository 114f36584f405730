/*
 * Drives the real watch face engine under Robolectric and checks what its frames draw and how taps
 * and settings change its state. Before each test the ConfigData singleton is cleared, a step
 * counter sensor is added, and an engine is started on a 400-pixel face. Settings reach the engine
 * as they do from the phone: saved to preferences, then announced on the EventBus. Frames are read
 * as lists of drawn texts, taps are converted from centre-relative positions to pixels, and the
 * component in each slot is read by reflection from the engine's private components list.
 */
package watch.richface.androidwear.etronic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.etronic.RecordingCanvas;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.event.OnSettingsChangeEvent;
import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.model.WatchModel;
import watch.richface.androidwear.etronic.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.etronic.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.etronic.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.etronic.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.etronic.ui.component.complication.StepsComponent;
import watch.richface.androidwear.etronic.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

@RunWith(RobolectricTestRunner.class)
public class DigitalWatchFaceServiceTest {
    /**
     * Hour as a space or a digit followed by a digit, then a colon and two minute digits, which
     * matches both " 7:05" and "19:05".
     */
    private static final String TIME = "[ \\d]\\d:\\d\\d";
    private Application app;
    private ShadowSensorManager sensors;
    private DigitalWatchFaceService.Engine engine;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before the engine starts, so the colour, counters and stopwatch state set by one
        // test cannot reach the next.
        TestHost.resetSingletons(ConfigData.class);
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        // The sensor is added before the engine starts, so it is present whenever the engine looks
        // up sensors.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        engine = TestHost.startWatchFace();
    }

    @After
    public void tearDown() {
        engine.onDestroy();
    }

    private List<String> frame() {
        return TestHost.drawFrame(engine).texts;
    }

    /**
     * Saves the setting and posts its key, as the phone's settings arrive.
     */
    private void changeSetting(String key, Object value) {
        PreferencesUtil.savePrefs(app, key, value);
        EventBus.getDefault().post(new OnSettingsChangeEvent(Collections.singletonList(key)));
    }

    /**
     * Converts a centre-relative position to surface pixels by adding 200 to each axis, dropping
     * any fraction: Position(170, -170) becomes (370, 30).
     */
    private void tap(Position position) {
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, TestHost.FACE_SIZE / 2 + (int) position.getX(),
                TestHost.FACE_SIZE / 2 + (int) position.getY(), 0);
    }

    private Position slot(ComplicationPosition position) {
        return PositionUtil.getInstance().getPosition("placeHolder_" + position.getKeyValue());
    }

    private ComplicationComponent slotComponent(ComplicationPosition position) {
        // the fixed parts come first, then one ComplicationComponent per slot
        List<?> components = getComponents();
        // Assumes the slot components are the last entries, in enum order. With 10 components and
        // 3 positions, for example, ordinal 0 maps to index 7.
        return (ComplicationComponent) components.get(components.size() - ComplicationPosition.values().length + position.ordinal());
    }

    private List<?> getComponents() {
        try {
            // Reads the engine's private components field. A reflection failure becomes an
            // AssertionError, so the test fails instead of needing a checked exception.
            java.lang.reflect.Field field = engine.getClass().getDeclaredField("components");
            field.setAccessible(true);
            return (List<?>) field.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * String.matches needs the whole text to match, and the first matching text is returned, or
     * null if there is none.
     */
    private static String find(List<String> texts, String pattern) {
        return texts.stream().filter(text -> text.matches(pattern)).findFirst().orElse(null);
    }

    @Test
    public void frameShowsTimeDateBatteryHeartRateAndDefaultSlots() {
        // Level 40 on scale 50 is 80 percent, which the frame must show as "80%".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        TestHost.idle();
        List<String> texts = frame();

        // Expected values come from the calendar the model holds, not from the current clock. Only
        // the minutes are compared as a suffix, because the hour's form depends on the format
        // settings.
        Calendar calendar = WatchModel.get().getCalendar();
        String minutes = String.format(Locale.US, ":%02d", calendar.get(Calendar.MINUTE));
        assertTrue(texts.toString(), find(texts, TIME).endsWith(minutes));
        assertTrue(texts.contains(new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime()).toUpperCase()));
        assertTrue(texts.contains(new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime()).toUpperCase()));
        assertTrue(texts.contains(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))));
        // Default readings: watch battery "80%", heart rate "0" with "bpm", the steps label, phone
        // battery "0%" and an unstarted stopwatch "00:00:00".
        assertTrue(texts.containsAll(List.of("80%", "0", "bpm", "STEPS", "0%", "00:00:00")));
        assertTrue(slotComponent(ComplicationPosition.LEFT).getSelectedComponent() instanceof StepsComponent);
        assertTrue(slotComponent(ComplicationPosition.RIGHT).getSelectedComponent() instanceof PhoneBatteryComponent);
        assertTrue(slotComponent(ComplicationPosition.BOTTOM).getSelectedComponent() instanceof StopwatchComponent);
    }

    @Test
    public void slotsKeepTheirLayoutOnASmallerFace() {
        changeSetting("COMPLICATION_LEFT", "COFFEE_COUNTER");
        ConfigData.get().currentCoffee = 3;
        // A 200-pixel face is half the reference size, so positions scale by 0.5 around the centre
        // at 100.
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 200, 200);
        RecordingCanvas canvas = TestHost.drawFrame(engine);

        // half the reference face: the counter's value under its slot at (-100, 25), the stopwatch's
        // time on the middle of its slot at (0, 125), 25 units right of it
        assertEquals(50f, canvas.centreOf("3").x, 0.5f);
        // The stopwatch's position is (0, 125) plus 25 to the right, which is (25, 125). At half
        // scale that is (12.5, 62.5), and adding the centre gives 112.5 and 162.5. The counter at
        // (-100, 25) likewise gives x = 100 - 50 = 50.
        assertEquals(112.5f, canvas.centreOf("00:00:00").x, 0.5f);
        assertEquals(162.5f, canvas.centreOf("00:00:00").y, 0.5f);
        // the phone battery's numbers take the preset's colour
        assertNotNull(canvas.bitmapPaints.get(ImageUtil.get().getBitmap("additional_images", 8)).getColorFilter());
    }

    @Test
    public void heartRateTapReadsOneValueOnlyWithASensor() {
        Position heartRate = PositionUtil.getInstance().getPosition("heartRate");
        // Without a heart-rate sensor, tapping the heart-rate spot starts no reading.
        tap(heartRate);
        assertFalse(ConfigData.get().readingHeartRate);

        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        sensors.addSensor(sensor);
        tap(heartRate);
        assertTrue(ConfigData.get().readingHeartRate);
        // One reading of 72 must end the reading, unregister the engine's listener and show "72".
        // The unchanged preset colour shows that the tap was not treated as a colour tap.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{72f}).build());

        assertFalse(ConfigData.get().readingHeartRate);
        assertFalse(sensors.hasListener(engine, sensor));
        assertTrue(frame().contains("72"));
        assertEquals(PresetColor.PRESET_COLOR_1, ConfigData.get().presetColor);
    }

    @Test
    public void slotsBuildTheStoredTypeAndRebuildWhenItChanges() {
        changeSetting("COMPLICATION_LEFT", "COFFEE_COUNTER");
        changeSetting("COMPLICATION_RIGHT", "NONE");
        assertTrue(slotComponent(ComplicationPosition.LEFT).getSelectedComponent() instanceof CoffeeCounterComponent);
        // A slot set to NONE has no component, so the default steps label disappears from the
        // frame.
        assertNull(slotComponent(ComplicationPosition.RIGHT).getSelectedComponent());
        assertFalse(frame().contains("STEPS"));

        // a type without a component of its own shows nothing; complication data re-reads the type
        PreferencesUtil.savePrefs(app, "COMPLICATION_LEFT", "WEATHER");
        // These are saved without an event. The complication-data update for RIGHT makes only that
        // slot re-read its type, so LEFT keeps its coffee counter until the event for LEFT is
        // posted.
        PreferencesUtil.savePrefs(app, "COMPLICATION_RIGHT", "BUILT_IN_STEPS");
        engine.onComplicationDataUpdate(ComplicationPosition.RIGHT.ordinal(), new ComplicationData());
        assertTrue(slotComponent(ComplicationPosition.LEFT).getSelectedComponent() instanceof CoffeeCounterComponent);
        assertTrue(slotComponent(ComplicationPosition.RIGHT).getSelectedComponent() instanceof BuiltInStepsComponent);
        changeSetting("COMPLICATION_LEFT", "WEATHER");
        assertNull(slotComponent(ComplicationPosition.LEFT).getSelectedComponent());
    }

    @Test
    public void settingsReachThePhoneBatteryAndFitGauges() {
        changeSetting(WatchConstants.KEY_PHONE_BATTERY_LEVEL, 55);
        assertTrue(frame().contains("55%"));

        changeSetting("COMPLICATION_LEFT", "FIT_CALORIES");
        changeSetting("COMPLICATION_RIGHT", "FIT_RUNNING");
        changeSetting("COMPLICATION_BOTTOM", "FIT_BIKING");
        // 321.7 calories must show as "321", truncated rather than rounded. The durations of 20
        // and 90 minutes must show as "0:20" and "1:30", hours then minutes.
        changeSetting(WatchConstants.KEY_CURRENT_CALORIES, 321.7f);
        changeSetting(WatchConstants.KEY_CURRENT_RUNNING_DURATION, TimeUnit.MINUTES.toMillis(20));
        changeSetting(WatchConstants.KEY_CURRENT_BIKING_DURATION, TimeUnit.MINUTES.toMillis(90));
        assertTrue(frame().containsAll(List.of("CALORIES", "321", "RUN", "0:20", "BIKE", "1:30")));

        changeSetting("COMPLICATION_LEFT", "FIT_DISTANCE");
        // 5200 must show as "5.2 km". With distanceUnit set to "MI" straight on ConfigData it must
        // show as "3.2 mi", since 5.2 km is about 3.23 miles.
        changeSetting(WatchConstants.KEY_CURRENT_DISTANCE, 5200f);
        assertTrue(frame().contains("5.2 km"));
        ConfigData.get().distanceUnit = "MI";
        assertTrue(frame().contains("3.2 mi"));
    }

    @Test
    public void builtInStepsFollowTheStepCounter() {
        changeSetting("COMPLICATION_LEFT", "BUILT_IN_STEPS");
        // The raw counter value 4321 must be shown as it is.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getSensorList(Sensor.TYPE_STEP_COUNTER).get(0), new float[]{4321f}).build());
        assertTrue(frame().contains("4321"));
    }

    @Test
    public void stopwatchTapStartsAndStopsIt() throws InterruptedException {
        tap(slot(ComplicationPosition.BOTTOM));
        assertTrue(ConfigData.get().isStopWatchRunning);
        // The pause lets time pass, so the running stopwatch no longer shows "00:00:00". After the
        // stop, two frames drawn 30 ms apart must show the same frozen time.
        Thread.sleep(30);
        String running = find(frame(), "\\d\\d:\\d\\d:\\d\\d");
        assertNotEquals("00:00:00", running);

        tap(slot(ComplicationPosition.BOTTOM));
        assertFalse(ConfigData.get().isStopWatchRunning);
        String stopped = find(frame(), "\\d\\d:\\d\\d:\\d\\d");
        Thread.sleep(30);
        assertEquals(stopped, find(frame(), "\\d\\d:\\d\\d:\\d\\d"));
        // Tapping a slot must not step the preset colour.
        assertEquals(PresetColor.PRESET_COLOR_1, ConfigData.get().presetColor);
    }

    @Test
    public void counterTapsAddOneAndWaterAnimates() {
        changeSetting("COMPLICATION_LEFT", "COFFEE_COUNTER");
        changeSetting("COMPLICATION_RIGHT", "WATER_COUNTER");
        tap(slot(ComplicationPosition.LEFT));
        tap(slot(ComplicationPosition.LEFT));
        tap(slot(ComplicationPosition.RIGHT));

        // Two taps on the coffee slot and one on the water slot give counts of 2 and 1, and the
        // water tap also turns on its animation flag.
        assertEquals(2, ConfigData.get().currentCoffee);
        assertEquals(1, ConfigData.get().currentWater);
        assertTrue(ConfigData.get().waterAnimate);
        assertTrue(frame().containsAll(List.of("2", "1")));
    }

    @Test
    public void ambientDrawsAsInteractiveOnlyWithFullAmbient() {
        // Under default settings the ambient frame still draws the time. With full ambient off,
        // the next ambient change draws nothing, and leaving ambient draws the time again.
        engine.onAmbientModeChanged(true);
        assertTrue(find(frame(), TIME) != null);

        changeSetting(WatchConstants.KEY_FULL_AMBIENT, false);
        engine.onAmbientModeChanged(true);
        assertTrue(frame().isEmpty());

        engine.onAmbientModeChanged(false);
        assertTrue(find(frame(), TIME) != null);
    }

    @Test
    public void tapOutsideTheSlotsStepsThePresetColour() {
        // Becomes pixel (370, 30), near the upper-right corner of the face. Four taps step
        // PRESET_COLOR_1 to PRESET_COLOR_5, and five more, nine in all, bring it round to
        // PRESET_COLOR_1 again.
        Position outside = new Position(170, -170);
        for (int i = 0; i < 4; i++) {
            tap(outside);
        }
        assertEquals(PresetColor.PRESET_COLOR_5, ConfigData.get().presetColor);
        RecordingCanvas canvas = TestHost.drawFrame(engine);
        // The time text must be drawn in the text colour of the new preset.
        assertEquals(PresetColor.PRESET_COLOR_5.getTextColor(), canvas.colorOf(find(canvas.texts, TIME)));

        for (int i = 0; i < 5; i++) {
            tap(outside);
        }
        assertEquals(PresetColor.PRESET_COLOR_1, ConfigData.get().presetColor);

        // With colour-on-tap turned off, the same tap leaves the colour unchanged.
        changeSetting(WatchConstants.KEY_COLOR_ON_TAP, false);
        tap(outside);
        assertEquals(PresetColor.PRESET_COLOR_1, ConfigData.get().presetColor);
    }
}
