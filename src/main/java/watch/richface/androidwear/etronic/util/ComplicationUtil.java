package watch.richface.androidwear.etronic.util;

import android.content.Context;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.ui.component.complication.BikingComponent;
import watch.richface.androidwear.etronic.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.etronic.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.etronic.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.etronic.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.etronic.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.etronic.ui.component.complication.RunningComponent;
import watch.richface.androidwear.etronic.ui.component.complication.StatsComponent;
import watch.richface.androidwear.etronic.ui.component.complication.StepsComponent;
import watch.richface.androidwear.etronic.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.etronic.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.etronic.ui.component.complication.WaterCounterComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Builds the component that shows a ComplicationType in a slot.
 */
public final class ComplicationUtil {

    private ComplicationUtil() {
    }

    /**
     * The component of the type, initialised at the position; null for NONE and for the types
     * that have no component of their own.
     */
    public static BaseComponent createComplicationComponent(Context context, ComplicationType type,
                                                            Position position, ComplicationPosition slot) {
        BaseComponent component;
        switch (type) {
            case FIT_STEPS:
                component = new StepsComponent(context, slot);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, slot);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, slot);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, slot);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, slot);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, slot);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, slot);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, slot);
                break;
            case STOPWATCH:
                component = new StopwatchComponent(context, slot);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context, slot);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(context, slot);
                break;
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, slot);
                break;
            default:
                return null;
        }
        component.initComponent(position);
        return component;
    }
}
