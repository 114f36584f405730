package com.google.android.gms.fitness.data;

/**
 * Stand-in for play-services-fitness (see Fitness): the fields of the data points the app reads.
 */
public final class Field {
    public static final Field FIELD_STEPS = new Field();
    public static final Field FIELD_DISTANCE = new Field();
    public static final Field FIELD_CALORIES = new Field();
    public static final Field FIELD_ACTIVITY = new Field();
    public static final Field FIELD_DURATION = new Field();

    private Field() {
    }
}
