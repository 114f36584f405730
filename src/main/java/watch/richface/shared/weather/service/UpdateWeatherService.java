/*
 * Runs as a WorkManager job that takes the phone's last known location, asks the URL in the
 * weather_url setting for the conditions there and sends temperature and condition to the watch as
 * one DataMap. startOneTime schedules the run as unique work named by TAG. doWork calls
 * getLastKnownLocation, then requestWeather, and fails without sending when either gives nothing.
 * The answer must be a JSON object with a numeric "temperature" and a string "condition".
 */
package watch.richface.shared.weather.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import watch.richface.shared.R;
import watch.richface.shared.util.Sender;

/**
 * The type Update weather service.
 * Used for sending the current weather at the phone's last known location to the watch, once per
 * request.
 */
public class UpdateWeatherService extends Worker {
    private static final String TAG = "UpdateWeatherService";
    /**
     * Keys under which the watch receives the values; the receiving side saves each key it gets.
     */
    public static final String KEY_WEATHER_TEMPERATURE = "KEY_WEATHER_TEMPERATURE";
    public static final String KEY_WEATHER_CONDITION = "KEY_WEATHER_CONDITION";
    private final Context context;

    public UpdateWeatherService(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        context = appContext;
    }

    /**
     * Fails, sending nothing, when no location is known or the weather service gives no answer.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Location location = getLastKnownLocation();
        // This is null when no enabled provider has a fix yet.
        if (location == null) {
            Log.d(TAG, "doWork: no known location");
            return ListenableWorker.Result.failure();
        }
        try {
            JSONObject weather = requestWeather(location);
            DataMap dataMap = new DataMap();
            // The timestamp makes every sent map a changed data item, even when the weather is the
            // same.
            dataMap.putLong("dateTime", System.currentTimeMillis());
            // getDouble and getString throw JSONException when a field is missing or of the wrong
            // kind, which ends in failure below. The temperature is narrowed to float.
            dataMap.putFloat(KEY_WEATHER_TEMPERATURE, (float) weather.getDouble("temperature"));
            dataMap.putString(KEY_WEATHER_CONDITION, weather.getString("condition"));
            Sender.sendDataMap(context, dataMap);
            return ListenableWorker.Result.success();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "doWork: no weather", e);
            return ListenableWorker.Result.failure();
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the system lists them. The first non-null
        // fix is used, even if another provider holds a newer one.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /**
     * The current conditions at the location, from the weather service that the weather_url
     * setting names.
     */
    private JSONObject requestWeather(Location location) throws IOException, JSONException {
        // The coordinates are appended as Java double text. For example, 52.52 and 13.405 give
        // "?lat=52.52&lon=13.405". The setting's URL therefore must not carry a query of its own.
        URL url = new URL(context.getString(R.string.weather_url)
                + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude());
        // openConnection does not connect yet. getInputStream does, and it throws IOException on
        // an HTTP error status, so a failed request also ends in failure.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder body = new StringBuilder();
            // Lines are joined without separators, which JSON tolerates because line breaks there
            // are only whitespace.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                body.append(line);
            }
            return new JSONObject(body.toString());
        } finally {
            // The connection is disconnected after try-with-resources has closed the reader, on
            // success and on error alike.
            connection.disconnect();
        }
    }

    /**
     * Start one time.
     *
     * @param replace   true replaces a pending run, false keeps it
     */
    public static void startOneTime(boolean replace) {
        OneTimeWorkRequest weatherWork = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .build();
        // With KEEP, a pending or running request with this name stays and the new one is dropped.
        // With REPLACE, the old one is cancelled and this one is enqueued.
        WorkManager.getInstance().enqueueUniqueWork(TAG,
                replace ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP, weatherWork);
    }
}
