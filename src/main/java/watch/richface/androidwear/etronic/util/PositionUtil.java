package watch.richface.androidwear.etronic.util;

import android.util.ArrayMap;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * The layout of the face: the position of each named part, as offsets from the watch centre in
 * units of the reference face.
 */
public final class PositionUtil {
    private static PositionUtil instance;

    private final ArrayMap<String, Position> positions = new ArrayMap<>();

    private PositionUtil() {
        positions.put("placeHolder_" + ComplicationPosition.LEFT.getKeyValue(), new Position(-100, 25));
        positions.put("placeHolder_" + ComplicationPosition.RIGHT.getKeyValue(), new Position(100, 25));
        positions.put("placeHolder_" + ComplicationPosition.BOTTOM.getKeyValue(), new Position(0, 125));
        positions.put("hourDigitalHour", new Position(-50, -100));
        positions.put("bgLines", new Position(0, -85));
        positions.put("date", new Position(0, -40));
        positions.put("dayFree", new Position(0, -40));
        positions.put("dayAndMonthFreeFree", new Position(10, -40));
        positions.put("heartRate", new Position(-110, -45));
        positions.put("watchBattery", new Position(75, -75));
    }

    public static PositionUtil getInstance() {
        if (instance == null) {
            instance = new PositionUtil();
        }
        return instance;
    }

    /**
     * The position of the named part, or null for a name that the layout does not have.
     */
    public Position getPosition(String name) {
        return positions.get(name);
    }
}
