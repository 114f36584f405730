package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * The ComplicationType chosen for each slot, stored by name under the slot's key, and each slot's
 * default type.
 */
public final class ComplicationConstants extends CommonConstants {
    private static ComplicationConstants instance;

    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<>());
        }
        return instance;
    }

    @Override
    protected void loadValues() {
        putKeyValue(ComplicationPosition.LEFT.getKeyValue(), ComplicationType.FIT_STEPS.toString());
        putKeyValue(ComplicationPosition.RIGHT.getKeyValue(), ComplicationType.PHONE_BATTERY.toString());
        putKeyValue(ComplicationPosition.BOTTOM.getKeyValue(), ComplicationType.STOPWATCH.toString());
    }

    /**
     * Slot types are read when a slot builds its component, not loaded into ConfigData.
     */
    @Override
    public void setConfigValue(Context context, String valueKey) {
    }

    /**
     * The name of the type stored for the slot, else the slot's default type.
     */
    public String getComplicationTypeName(Context context, String slotKey) {
        return PreferencesUtil.getPrefs(context, slotKey, (String) getDefaultValue(slotKey));
    }
}
