package watch.richface.androidwear.etronic.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.util.Sender;

/**
 * The type Battery status service.
 * Used for sending the current battery level of the phone to the watch, every 15 minutes.
 */
public class BatteryStatusService extends Worker {
    /**
     * DEBUG is never read here; the logging below runs whatever its value.
     */
    private static final boolean DEBUG = false;
    private static final String TAG = "BatteryStatusService";
    private final Context context;

    /**
     * Instantiates a new Battery status service.
     *
     * @param appContext   the app context
     * @param params       the params
     */
    public BatteryStatusService(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        // Kept so doWork can pass it to the static sender without another lookup.
        context = appContext;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "onStartCommand: ");
        // Success is reported even when no level was sent, so WorkManager never retries a run.
        sendBatteryLevelNow(context);

        // Indicate whether the task finished successfully with the Result
        return ListenableWorker.Result.success();
    }

    /**
     * Instant update battery level.
     *
     * @param context   the context
     */
    public static void sendBatteryLevelNow(Context context) {
        // A null receiver registers nothing and only returns the sticky ACTION_BATTERY_CHANGED
        // intent; if none exists yet, nothing is sent.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // The raw level is sent without dividing by EXTRA_SCALE; -1 goes out when the extra is
            // absent.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            sendBatteryLevel(context, level);
        }
    }

    private static void sendBatteryLevel(Context context, int batteryLevel) {
        Log.d(TAG, "sendBatteryLevel:" + batteryLevel);
        DataMap dataMap = new DataMap();
        // The timestamp makes every map differ from the last, so an unchanged level still yields a
        // new payload.
        dataMap.putLong("dateTime", System.currentTimeMillis());
        dataMap.putInt("KEY_PHONE_BATTERY_LEVEL", batteryLevel);
        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Start periodic.
     *
     * @param context   the context
     */
    public static void startPeriodic(Context context) {
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
        PeriodicWorkRequest batteryWork =
                new PeriodicWorkRequest.Builder(BatteryStatusService.class, 15L, TimeUnit.MINUTES)
                .addTag(TAG)
                .build();
        // REPLACE under one unique name means repeated calls swap the pending work instead of
        // stacking workers, restarting the fifteen-minute cycle each time.
        WorkManager.getInstance().enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, batteryWork);
    }
}
