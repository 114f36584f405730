package watch.richface.shared.settings;

import android.graphics.Color;

import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchOption;

/**
 * The values that the watch face draws: settings loaded by WatchConstants, the watch's own
 * readings, the counters and the fitness totals. One instance for the process, reached through
 * get().
 */
public final class ConfigData {
    private static ConfigData instance;

    // settings, loaded by WatchConstants.setConfigValue
    public boolean usePremium;
    public String bgHoverEnumName = BgHoverTypes.BG_ARAB_NUMBER.toString();
    public boolean leadingZero;
    public boolean colorOnTap = true;
    public boolean use24hFormat;
    public boolean smoothSeconds;
    public boolean useAnimation = true;
    public boolean showTapIndicator = true;
    public boolean fullAmbient = true;
    public boolean translucentCard;
    public boolean smallCard;
    public int screenTime = ScreenTime.DEFAULT.getTime();
    public boolean showHands = true;
    public boolean hourVibrate = true;
    public WatchOption viewOption = WatchOption.CLOCK;
    public String distanceUnit = DistanceUnit.KM.name();

    // colours
    public PresetColor presetColor = PresetColor.PRESET_COLOR_1;
    public int textColor = Color.WHITE;
    public int textColorAmbient = Color.WHITE;

    // batteries and sensors
    public int phoneBatteryLevel;
    public int watchBatteryLevel;
    public int heartRate;
    public boolean readingHeartRate;
    public int builtInSteps;

    // counters and stopwatch
    public int currentCoffee;
    public int currentWater;
    public boolean waterAnimate;
    public boolean isStopWatchRunning;

    // fitness totals of today and their goals; distance in metres, durations in ms, goals of
    // durations in minutes and the distance goal in the distance unit
    public int currentSteps;
    public float currentDistance;
    public float currentCalories;
    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;
    public int goalSteps = 10000;
    public float goalDistance = 8f;
    public float goalCalories = 2500f;
    public int goalWalking = 60;
    public int goalRunning = 30;
    public int goalBiking = 30;

    private ConfigData() {
    }

    public static ConfigData get() {
        if (instance == null) {
            instance = new ConfigData();
        }
        return instance;
    }

    public boolean isPremium() {
        return usePremium;
    }
}
