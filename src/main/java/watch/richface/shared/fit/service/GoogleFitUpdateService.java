/*
 * Runs as a WorkManager job that reads today's totals from the Google Fit history for steps,
 * distance, calories and activity segments, puts them in one DataMap and sends it over the Wear
 * data layer. startServiceFromPhone enqueues a single run. doWork waits on each Fit read in turn
 * on the worker's background thread, so one failed read stops the whole send. getTotal and
 * getDuration sum the data points of a daily-total set and give zero when Fit returns no points.
 */
package watch.richface.shared.fit.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.ExecutionException;

import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.util.Sender;

/**
 * The type Google Fit update service.
 * Used for sending today's fitness totals from Google Fit to the watch, once per request.
 */
public class GoogleFitUpdateService extends Worker {
    private static final String TAG = "GoogleFitUpdateService";
    private final Context context;

    public GoogleFitUpdateService(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        context = appContext;
    }

    /**
     * Reads today's totals and sends them under the keys that WatchConstants loads; fails, sending
     * nothing, when Fit gives no answer.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The history client is tied to the account that GoogleSignIn holds for the activity and
        // location read scopes.
        HistoryClient historyClient = Fitness.getHistoryClient(context, GoogleSignIn.getAccountForScopes(context,
                new Scope(Scopes.FITNESS_ACTIVITY_READ), new Scope(Scopes.FITNESS_LOCATION_READ)));
        try {
            // Each await blocks until Fit answers. An ExecutionException from any of the four
            // reads lands in the catch, so the map is sent only when all four succeed.
            DataSet steps = Tasks.await(historyClient.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA));
            DataSet distance = Tasks.await(historyClient.readDailyTotal(DataType.TYPE_DISTANCE_DELTA));
            DataSet calories = Tasks.await(historyClient.readDailyTotal(DataType.TYPE_CALORIES_EXPENDED));
            DataSet activities = Tasks.await(historyClient.readDailyTotal(DataType.TYPE_ACTIVITY_SEGMENT));

            DataMap dataMap = new DataMap();
            // The timestamp makes each map differ from the last, so the data layer sees a changed
            // item even when every total is unchanged.
            dataMap.putLong("dateTime", System.currentTimeMillis());
            // Steps are summed as whole numbers in a float and cast back to int. A float holds
            // whole numbers exactly up to 16,777,216.
            dataMap.putInt(WatchConstants.KEY_CURRENT_STEPS, (int) getTotal(steps, Field.FIELD_STEPS));
            dataMap.putFloat(WatchConstants.KEY_CURRENT_DISTANCE, getTotal(distance, Field.FIELD_DISTANCE));
            dataMap.putFloat(WatchConstants.KEY_CURRENT_CALORIES, getTotal(calories, Field.FIELD_CALORIES));
            // Durations are summed in ms per activity name.
            dataMap.putLong(WatchConstants.KEY_CURRENT_WALKING_DURATION, getDuration(activities, FitnessActivities.WALKING));
            dataMap.putLong(WatchConstants.KEY_CURRENT_RUNNING_DURATION, getDuration(activities, FitnessActivities.RUNNING));
            dataMap.putLong(WatchConstants.KEY_CURRENT_BIKING_DURATION, getDuration(activities, FitnessActivities.BIKING));
            Sender.sendDataMap(context, dataMap);
            return ListenableWorker.Result.success();
        } catch (ExecutionException | InterruptedException e) {
            // Returning failure rather than retry ends this request; a new run needs another
            // enqueue.
            Log.w(TAG, "doWork: no fitness totals", e);
            return ListenableWorker.Result.failure();
        }
    }

    /**
     * The total of the field; Fit gives no data point for a day without data.
     */
    private static float getTotal(DataSet dataSet, Field field) {
        float total = 0;
        for (DataPoint dataPoint : dataSet.getDataPoints()) {
            // The steps field holds ints and the others hold floats, so reading a value with the
            // wrong as-method throws. The branch picks asInt only for FIELD_STEPS.
            total += field == Field.FIELD_STEPS ? dataPoint.getValue(field).asInt() : dataPoint.getValue(field).asFloat();
        }
        return total;
    }

    /**
     * The duration in ms of the activity in today's activity summary.
     */
    private static long getDuration(DataSet activities, String activity) {
        long duration = 0;
        for (DataPoint dataPoint : activities.getDataPoints()) {
            // Only segments whose activity name matches count. For example, walking points of
            // 600,000 and 300,000 ms give 900,000 ms, which TimeUtil.formatTimeUnit shows as
            // "0:15".
            if (activity.equals(dataPoint.getValue(Field.FIELD_ACTIVITY).asActivity())) {
                duration += dataPoint.getValue(Field.FIELD_DURATION).asInt();
            }
        }
        return duration;
    }

    /**
     * Start service from phone.
     */
    public static void startServiceFromPhone() {
        OneTimeWorkRequest fitWork = new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class)
                .addTag(TAG)
                .build();
        // Each call enqueues a new, independent request, not unique work, so two calls give two
        // runs.
        WorkManager.getInstance().enqueue(fitWork);
    }
}
