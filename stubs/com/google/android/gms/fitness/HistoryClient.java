package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for play-services-fitness (see Fitness): the fitness history, answering today's totals
 * from the data points inserted into it.
 */
public class HistoryClient {
    private final List<DataPoint> history = new ArrayList<>();

    HistoryClient() {
    }

    public synchronized Task<Void> insertData(DataSet dataSet) {
        history.addAll(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    /**
     * The total of today's points of the type, from local midnight on: one point with the sum of
     * its field, or none without data; for activity segments, one point per activity with its
     * duration in ms.
     */
    public synchronized Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();

        boolean segments = dataType == DataType.TYPE_ACTIVITY_SEGMENT;
        Map<String, Double> totals = new LinkedHashMap<>();
        for (DataPoint point : history) {
            long startTime = point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == dataType && startTime >= start) {
                Value value = point.getValue(dataType.getField());
                totals.merge(segments ? value.asActivity() : "", segments
                        ? point.getEndTime(TimeUnit.MILLISECONDS) - startTime : (double) value.asFloat(), Double::sum);
            }
        }
        DataSet.Builder total = DataSet.builder(dataType);
        for (Map.Entry<String, Double> entry : totals.entrySet()) {
            DataPoint.Builder point = DataPoint.builder(dataType);
            if (segments) {
                point.setActivityField(Field.FIELD_ACTIVITY, entry.getKey())
                        .setField(Field.FIELD_DURATION, entry.getValue().intValue());
            } else {
                point.setField(dataType.getField(), entry.getValue().floatValue());
            }
            total.add(point.build());
        }
        return Tasks.forResult(total.build());
    }
}
