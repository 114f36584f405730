package com.google.android.gms.fitness;

/**
 * Stand-in for play-services-fitness (see Fitness): the names of the activities the app reads.
 */
public final class FitnessActivities {
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String BIKING = "biking";

    private FitnessActivities() {
    }
}
