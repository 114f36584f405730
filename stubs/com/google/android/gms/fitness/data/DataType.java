package com.google.android.gms.fitness.data;

/**
 * Stand-in for play-services-fitness (see Fitness): the types of data the app reads, each with its
 * main field.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(Field.FIELD_ACTIVITY);

    private final Field field;

    private DataType(Field field) {
        this.field = field;
    }

    public Field getField() {
        return field;
    }
}
