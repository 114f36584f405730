package android.support.wearable.complications;

/**
 * Stand-in for the wearable support library's ComplicationData, which no registry serves: the data
 * of one complication as Wear OS hands it to the watch face. The face only passes it on to the
 * slot's component, so it has no members.
 */
public class ComplicationData {
}
