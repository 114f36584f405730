/*
 * Lists the complication kinds a slot can show, each with an icon and a title string resource, and
 * resolves a stored enum name back to a constant.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {

    /**
     * The only lookup here works by name, not position, so reordering the constants does not
     * change what a stored choice resolves to.
     */
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),
    /**
     * Shares its icon with FIT_STEPS; only the title resource tells the two apart.
     */
    BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps),
    NONE(R.drawable.ic_none, R.string.title_complication_none);

    private int iconId, resourceId;

    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Walks the constants comparing names. A null, misspelled or renamed value, such as a stored
     * "STEPS", returns NONE instead of throwing as valueOf would.
     */
    public static ComplicationType getComplicationByName(final String enumName) {
        for (ComplicationType complication : values()) {
            if (complication.toString().equals(enumName)) {
                return complication;
            }
        }
        return NONE;
    }
}
