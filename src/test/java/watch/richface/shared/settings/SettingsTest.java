/*
 * Tests how settings reach ConfigData. WatchConstants.setConfigValue is called for every key that
 * WatchConstants lists, reading the saved preference or its default into the matching field of the
 * ConfigData singleton. The enum lookups that turn stored names and ids into values are also
 * tested, with their fallbacks and resources. The singleton is reset before each test so that
 * values from another test cannot leak in.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.util.PhoneConstants;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private WatchConstants constants;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.resetSingletons(ConfigData.class);
        constants = WatchConstants.getInstance();
    }

    /**
     * Loads each known key; the checks below rely on this to overwrite every field they look at.
     */
    private void loadAll() {
        for (String key : constants.getKeys()) {
            constants.setConfigValue(app, key);
        }
    }

    @Test
    public void defaultsLoadWhenNothingIsStored() {
        ConfigData config = ConfigData.get();
        // Each field is first set away from its default, so the checks prove that loadAll wrote
        // it: fullAmbient goes from false to its default true, leadingZero from true to false, and
        // the 9s back to 0.
        config.fullAmbient = false;
        config.leadingZero = true;
        config.phoneBatteryLevel = 9;
        config.currentDistance = 9f;
        config.currentWalkingDuration = 9L;
        loadAll();

        assertTrue(config.fullAmbient);
        assertFalse(config.leadingZero);
        assertEquals(0, config.phoneBatteryLevel);
        assertEquals(0f, config.currentDistance, 0f);
        assertEquals(0L, config.currentWalkingDuration);
        assertFalse(config.isPremium());
        // Phone-side defaults come from PhoneConstants; notifications are on by default.
        assertEquals(true, PhoneConstants.getInstance().getDefaultValue(PhoneConstants.KEY_ENABLE_NOTIFICATION));
    }

    @Test
    public void storedValuesLandInTheirFields() {
        // Premium is read from the raw key BUY_PREMIUM.
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_24_DIGITAL_CLOCK, true);
        // UNKNOWN names no enum constant. The hover name field keeps the raw text, while
        // getHoverType falls back to BG_ARAB_NUMBER and the screen time falls back to
        // ScreenTime.DEFAULT.
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_BG_HOVER_TYPE, "UNKNOWN");
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_SCREEN_TIME, "UNKNOWN");
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_PHONE_BATTERY_LEVEL, 42);
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_CURRENT_STEPS, 1234);
        // Each value is saved with its own type (int, float or long) and lands in a field of that
        // type.
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_CURRENT_CALORIES, 56.5f);
        PreferencesUtil.savePrefs(app, WatchConstants.KEY_CURRENT_BIKING_DURATION, 7000L);
        loadAll();

        ConfigData config = ConfigData.get();
        assertTrue(config.isPremium());
        assertTrue(config.use24hFormat);
        assertEquals("UNKNOWN", config.bgHoverEnumName);
        assertEquals(ScreenTime.DEFAULT.getTime(), config.screenTime);
        assertEquals(42, config.phoneBatteryLevel);
        assertEquals(1234, config.currentSteps);
        assertEquals(56.5f, config.currentCalories, 0f);
        assertEquals(7000L, config.currentBikingDuration);
        assertEquals(ScreenTime.DEFAULT, constants.getScreenTime(app));
        assertEquals(BgHoverTypes.BG_ARAB_NUMBER, constants.getHoverType(app, WatchConstants.KEY_BG_HOVER_TYPE));
    }

    @Test
    public void enumsResolveByNameAndIdWithTheirFallbacks() {
        // Ids count from zero, so id 8 is PRESET_COLOR_9. For PresetColor and BgHueSatColors, an
        // id out of range (9 or -1), a null name or an unmatched name falls back to the first
        // constant.
        assertEquals(PresetColor.PRESET_COLOR_3, PresetColor.getPresetByName("PRESET_COLOR_3"));
        assertEquals(PresetColor.PRESET_COLOR_9, PresetColor.getPresetColorById(8));
        assertEquals(PresetColor.PRESET_COLOR_1, PresetColor.getPresetColorById(9));
        assertEquals(PresetColor.PRESET_COLOR_1, PresetColor.getPresetByName(null));
        assertEquals(BgHueSatColors.BG_COLOR_4, BgHueSatColors.getHueSatByName("BG_COLOR_4"));
        assertEquals(BgHueSatColors.BG_COLOR_2, BgHueSatColors.getHueSatById(1));
        assertEquals(BgHueSatColors.BG_COLOR_1, BgHueSatColors.getHueSatById(-1));
        // The name lookup is case-sensitive: bg_color_2 matches nothing and gives BG_COLOR_1.
        assertEquals(BgHueSatColors.BG_COLOR_1, BgHueSatColors.getHueSatByName("bg_color_2"));
        assertEquals(ComplicationType.STOPWATCH, ComplicationType.getComplicationByName("STOPWATCH"));
        // A name that matches no complication type gives NONE.
        assertEquals(ComplicationType.NONE, ComplicationType.getComplicationByName("DATE"));

        // Colors, labels and icons resolve through the app's resources.
        assertEquals(Color.parseColor("#003749"), PresetColor.PRESET_COLOR_5.getBgColor());
        assertEquals("Steps", app.getString(ComplicationType.FIT_STEPS.getResourceId()));
        assertEquals("Night blue", app.getString(PresetColor.PRESET_COLOR_5.getResourceId()));
        assertTrue(app.getDrawable(ComplicationType.BUILT_IN_STEPS.getIconId()) != null);
    }
}
