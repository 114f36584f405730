package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Set;

/**
 * Base of the settings constants: a map of each preference key to its default value, filled by
 * loadValues when the constants are created.
 */
public abstract class CommonConstants {
    private final ArrayMap<String, Object> defaultValueMap;

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        loadValues();
    }

    /**
     * Puts the default value of every key through putKeyValue.
     */
    protected abstract void loadValues();

    /**
     * Loads the stored value of one key into ConfigData.
     */
    public abstract void setConfigValue(Context context, String valueKey);

    protected void putKeyValue(String key, Object value) {
        defaultValueMap.put(key, value);
    }

    /**
     * The default value of the key, or null when the key has none.
     */
    public Object getDefaultValue(String key) {
        return defaultValueMap.get(key);
    }

    /**
     * Every key that has a default value.
     */
    public Set<String> getKeys() {
        return defaultValueMap.keySet();
    }
}
