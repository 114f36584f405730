/*
 * Holds the preference keys and default values for the watch face, and copies stored settings into
 * the shared ConfigData object. loadValues registers a fallback for each key it knows.
 * setConfigValue reads the stored preference for one key, uses that fallback when nothing is
 * stored, and writes the result into the matching ConfigData field. All readers here take their
 * defaults from the single lazily created instance that getInstance returns. Keys that hold an
 * enum choice, such as screen time and background hover type, are stored as enum names and turned
 * back into enum values when read.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ScreenTime;

public class WatchConstants extends CommonConstants {

    /**
     * The string value is what gets stored, so several keys in this class are saved under a name
     * without the KEY_ prefix; for example, KEY_FULL_AMBIENT is saved as "FULL_AMBIENT".
     */
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";

    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final boolean DEFAULT_LEADING_ZERO = false;
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    /**
     * Stored under "BG_HOVER_NUMBER", not "BG_HOVER_TYPE"; the value kept under it is a
     * BgHoverTypes name that getHoverType turns back into an enum.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_RESET_WATER = "RESET_WATER";
    public static final String KEY_RESET_COFFEE = "RESET_COFFEE";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    /**
     * The primary and secondary fonts both point at the same asset path.
     */
    public static final String PRIMARY_FONT = "fonts/digital-7.ttf";
    public static final String SECONDARY_FONT = "fonts/digital-7.ttf";
    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";
    public static final String FIRST_USE = "FIRST_USE";
    // today's fitness totals, sent by the phone
    public static final String KEY_CURRENT_STEPS = "CURRENT_STEPS";
    public static final String KEY_CURRENT_DISTANCE = "CURRENT_DISTANCE";
    public static final String KEY_CURRENT_CALORIES = "CURRENT_CALORIES";
    public static final String KEY_CURRENT_WALKING_DURATION = "CURRENT_WALKING_DURATION";
    public static final String KEY_CURRENT_RUNNING_DURATION = "CURRENT_RUNNING_DURATION";
    public static final String KEY_CURRENT_BIKING_DURATION = "CURRENT_BIKING_DURATION";

    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";


    // for default settings
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;
    /**
     * Kept as the enum constant's name because KEY_SCREEN_TIME holds a String, which
     * ScreenTime.getScreenTimeByName converts back to the enum.
     */
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();
    /**
     * Default background hover choice, kept as the BgHoverTypes name string that getHoverType
     * parses.
     */
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();
    /**
     * Each of these booleans equals the literal that loadValues registers for its key. loadValues
     * writes the literal rather than the constant, so changing a value here does not change the
     * default that setConfigValue falls back to.
     */
    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = true;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static WatchConstants instance;

    /**
     * getInstance passes a new empty ArrayMap here, which is handed straight to the parent
     * constructor.
     */
    protected WatchConstants(final ArrayMap<String, Object> defaultValueMap) {

        super(defaultValueMap);
    }

    /**
     * Registers a fallback for every key that setConfigValue handles, plus KEY_HEART_RATE_START.
     * Each value's boxed type must match the cast setConfigValue applies to it: Boolean for flags,
     * String for enum names, Integer for steps and battery level, Float for distance and calories,
     * and Long for durations. For example, registering 0 instead of 0f for KEY_CURRENT_DISTANCE
     * would make the (float) cast throw ClassCastException.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_FULL_AMBIENT, true);
        putKeyValue(KEY_COLOR_ON_TAP, true);
        putKeyValue(KEY_LEADING_ZERO, false);
        putKeyValue(KEY_SECONDS_SMOOTH, false);
        putKeyValue(KEY_USE_ANIMATION, true);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, true);
        putKeyValue(KEY_24_DIGITAL_CLOCK, false);
        putKeyValue(KEY_TRANSLUCENT_CARD, false);
        putKeyValue(KEY_SMALL_CARDS, false);
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, true);
        // The premium flag has no constant, and setConfigValue matches the same literal, so the
        // two spellings must stay identical.
        putKeyValue("BUY_PREMIUM", false);
        putKeyValue(KEY_VIBRATE_HOUR, true);
        // This key gets a default here but has no case in setConfigValue, so passing it there
        // changes nothing in ConfigData.
        putKeyValue(KEY_HEART_RATE_START, false);
        putKeyValue(KEY_CURRENT_STEPS, 0);
        putKeyValue(KEY_CURRENT_DISTANCE, 0f);
        putKeyValue(KEY_CURRENT_CALORIES, 0f);
        putKeyValue(KEY_CURRENT_WALKING_DURATION, 0L);
        putKeyValue(KEY_CURRENT_RUNNING_DURATION, 0L);
        putKeyValue(KEY_CURRENT_BIKING_DURATION, 0L);
    }

    /**
     * Refreshes one ConfigData field from preferences. The stored value for key is read, the
     * registered default is used when nothing is stored, and the result is assigned to the field
     * that the case names. Defaults are taken from getInstance() rather than this, so any instance
     * reads the singleton's defaults. A key with no case falls through to default and is ignored.
     * A null key makes the string switch throw NullPointerException.
     */
    @Override
    public void setConfigValue(final Context context, final String key) {
        switch (key) {
            case "BUY_PREMIUM":
                boolean usePremiumFeatures = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().usePremium = usePremiumFeatures;
                break;
            case KEY_BG_HOVER_TYPE:
                String bgHoverType = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                ConfigData.get().bgHoverEnumName = bgHoverType;
                break;
            case KEY_LEADING_ZERO:
                boolean leadingZero = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().leadingZero = leadingZero;
                break;
            case KEY_COLOR_ON_TAP:
                boolean colorOnTap = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().colorOnTap = colorOnTap;
                break;
            case KEY_24_DIGITAL_CLOCK:
                boolean use24Clock = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().use24hFormat = use24Clock;
                break;
            case KEY_SECONDS_SMOOTH:
                boolean smoothSeconds = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().smoothSeconds = smoothSeconds;
                break;
            case KEY_USE_ANIMATION:
                boolean useAnimation = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().useAnimation = useAnimation;
                break;
            case KEY_SHOW_TAP_INDICATOR:
                boolean showTapIndicator = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().showTapIndicator = showTapIndicator;
                break;
            case KEY_FULL_AMBIENT:
                boolean fullAmbient = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().fullAmbient = fullAmbient;
                break;
            case KEY_TRANSLUCENT_CARD:
                boolean translucentCard = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().translucentCard = translucentCard;
                break;
            case KEY_SMALL_CARDS:
                boolean smallCard = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().smallCard = smallCard;
                break;
            // Screen time is stored as a ScreenTime name; ConfigData receives the numeric time
            // from the resolved enum, not the name.
            case KEY_SCREEN_TIME:
                String screenTimeName = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                ScreenTime screenTime = ScreenTime.getScreenTimeByName(screenTimeName);
                ConfigData.get().screenTime = screenTime.getTime();
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                int batteryLevel = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                ConfigData.get().phoneBatteryLevel = batteryLevel;
                break;
            case KEY_SHOW_HANDS:
                boolean showHands = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().showHands = showHands;
                break;
            case KEY_VIBRATE_HOUR:
                boolean vibrateHour = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                ConfigData.get().hourVibrate = vibrateHour;
                break;
            // The fitness totals are read with the same primitive types as their registered
            // defaults: int for steps, float for distance and calories, and long for durations.
            case KEY_CURRENT_STEPS:
                int steps = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                ConfigData.get().currentSteps = steps;
                break;
            case KEY_CURRENT_DISTANCE:
                float distance = PreferencesUtil.getPrefs(context, key, (float) getInstance().getDefaultValue(key));
                ConfigData.get().currentDistance = distance;
                break;
            case KEY_CURRENT_CALORIES:
                float calories = PreferencesUtil.getPrefs(context, key, (float) getInstance().getDefaultValue(key));
                ConfigData.get().currentCalories = calories;
                break;
            case KEY_CURRENT_WALKING_DURATION:
                long walkingDuration = PreferencesUtil.getPrefs(context, key, (long) getInstance().getDefaultValue(key));
                ConfigData.get().currentWalkingDuration = walkingDuration;
                break;
            case KEY_CURRENT_RUNNING_DURATION:
                long runningDuration = PreferencesUtil.getPrefs(context, key, (long) getInstance().getDefaultValue(key));
                ConfigData.get().currentRunningDuration = runningDuration;
                break;
            case KEY_CURRENT_BIKING_DURATION:
                long bikingDuration = PreferencesUtil.getPrefs(context, key, (long) getInstance().getDefaultValue(key));
                ConfigData.get().currentBikingDuration = bikingDuration;
                break;
            default:
                break;
        }
    }

    /**
     * Creates the instance on the first call with an empty ArrayMap and returns that same object
     * on every later call.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Reads KEY_SCREEN_TIME with its registered default and resolves the name through
     * ScreenTime.getScreenTimeByName. It returns the enum itself, not the time value that
     * setConfigValue stores.
     */
    public ScreenTime getScreenTime(Context context) {
        String screenTimeName = PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) getInstance().getDefaultValue(KEY_SCREEN_TIME));
        return ScreenTime.getScreenTimeByName(screenTimeName);
    }

    /**
     * Unlike getScreenTime, this method takes the key as a parameter, and the fallback is the
     * default registered under that same key. A key registered with a non-String default would
     * make the (String) cast throw ClassCastException.
     */
    public BgHoverTypes getHoverType(final Context context, final String key) {
        String hoverTypeName = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
        return BgHoverTypes.getNumbersByName(hoverTypeName);
    }

}
