package watch.richface.shared.fit;

/**
 * Converts distances in metres to the shown units, rounded to one decimal.
 */
public final class DistanceUtil {
    private static final float METRES_PER_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        return Math.round(metres / 100f) / 10f;
    }

    public static float convertDistanceInMiles(float metres) {
        return Math.round(metres / METRES_PER_MILE * 10f) / 10f;
    }
}
