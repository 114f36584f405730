/*
 * Phone-side settings keys and their defaults, held in a single lazily created instance built on
 * CommonConstants. loadValues registers a default of true for enabling notifications. The other
 * keys here are plain names with no default set in this class.
 */
package watch.richface.androidwear.etronic.util;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Contains all the constants applicable for the mobile/phone
 */
public final class PhoneConstants extends CommonConstants {
    /**
     * The constant KEY_ENABLE_NOTIFICATION.
     */
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";

    /**
     * 是否是第一次使用app
     */
    public static final String FIRST_USE = "FIRST_USE";

    /**
     * The constant SHOW_NEW_WATCHFACE.
     */
    public static final String SHOW_NEW_WATCHFACE = "SHOW_NEW_WATCHFACE";

    /**
     * The constant UPDATE_BATTERY_NOW.
     */
    public static final String UPDATE_BATTERY_NOW = "UPDATE_BATTERY_NOW";
    private static PhoneConstants instance;

    @Override
    protected void loadValues() {
        // Only the notification key gets a default here, and that default is enabled.
        putKeyValue(KEY_ENABLE_NOTIFICATION, true);
    }

    protected PhoneConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static PhoneConstants getInstance() {
        // The instance is built on the first call with an empty map and reused on every later
        // call.
        if (instance == null) instance = new PhoneConstants(new ArrayMap<>());
        return instance;
    }

    @Override
    public void setConfigValue(Context context, String valueKey) {

    }
}
