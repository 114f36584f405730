/*
 * Handles the phone side of the link with the paired watch. Message paths from the watch can
 * trigger a battery reading, open a phone activity, or start weather and fitness updates. Data
 * items on the settings path are copied into preferences. A change in capabilities also pushes a
 * fresh battery level. Each incoming settings key is saved one at a time, and then all the saved
 * keys are posted together as one OnSettingsChangeEvent, so listeners on the phone react once per
 * data item.
 */
package watch.richface.androidwear.etronic.service;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.etronic.activity.GoogleFitActivity;
import watch.richface.androidwear.etronic.activity.MainActivity;
import watch.richface.androidwear.etronic.event.OnSettingsChangeEvent;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.weather.service.UpdateWeatherService;

/**
 * Listens for messages from paired wearable and handles them accordingly.
 */
public class PhoneConnectionListenerService extends WearableListenerService {
    private static final String TAG = "PhoneConnListService";

    @Override
    public void onCreate() {
        Log.d(TAG, " onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, " onDestroy ");
        super.onDestroy();
    }

    @Override
    public void onCapabilityChanged(@NonNull CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
        // When the connected capabilities change, the current battery level is sent right away, so
        // the watch does not wait for the next periodic run.
        BatteryStatusService.sendBatteryLevelNow(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        Log.d(TAG, " onMessageReceived - received msg from wearable " + messageEvent.getPath());
        // Paths must match exactly; any path not listed falls to the default branch and is
        // ignored.
        switch (messageEvent.getPath()) {
            case "/etronic_wear_phone_battery_data":
                BatteryStatusService.sendBatteryLevelNow(this);
                // The immediate send gives the watch a value now. startPeriodic then replaces any
                // existing schedule with a fresh 15-minute one, so repeated requests do not stack
                // up several periodic jobs.
                BatteryStatusService.startPeriodic(this);
                break;
            case "/etronic_wear_open_settings_on_phone":
                Intent openSettingsIntent = new Intent(this, MainActivity.class);
                // A service has no activity task of its own, so starting an activity from here
                // needs FLAG_ACTIVITY_NEW_TASK.
                openSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openSettingsIntent);
                break;
            case "/etronic_wear_open_google_fit_on_phone":
                Intent openGoogleFitIntent = new Intent(this, GoogleFitActivity.class);
                openGoogleFitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openGoogleFitIntent);
                break;
            case "/etronic_wear_start_watchface":
                startServices();
                break;
            case "/etronic_wear_stop_watchface":
                stopServices();
                break;
            case "/etronic_wear_request_weather":
                UpdateWeatherService.startOneTime(true);
                break;
            case "/etronic_wear_request_google_fit":
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            default:
                break;
        }
    }

    private void stopServices() {
        Log.d(TAG, "stopServices: ");
    }

    /**
     * Schedules the periodic battery job and asks for a one-off weather update, using the same
     * calls as the battery and weather request paths.
     */
    private void startServices() {
        Log.d(TAG, "startServices: ");
        startBatteryService();
        startWeatherService();
    }

    private void startWeatherService() {
        UpdateWeatherService.startOneTime(true);
    }

    private void startBatteryService() {
        BatteryStatusService.startPeriodic(this);
    }

    @Override
    public void onDataChanged(@NonNull DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEvents + "]");

        for (DataEvent event : dataEvents) {
            // Only TYPE_CHANGED events are handled; deleted items are skipped.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());
                // Only the settings path is processed; data items on other paths are logged above
                // and otherwise ignored.
                if ("/etronic_wear_settings_data".equals(item.getUri().getPath())) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    List<String> receivedKeys = new ArrayList<>();
                    for (String key : dataMap.keySet()) {
                        Log.d(TAG, "onDataChanged: Key:" + key + ", Value: " + dataMap.get(key));
                        // Each value is saved under its own key as the raw object taken from the
                        // DataMap, so its type is whatever the watch put in.
                        PreferencesUtil.savePrefs(this, key, dataMap.get(key));
                        // Keys are collected as they are saved, so the event posted after the loop
                        // lists exactly this item's keys, even when one item carries several
                        // settings.
                        receivedKeys.add(key);
                    }
                    // Post the changed keys to EventBus
                    EventBus.getDefault().post(new OnSettingsChangeEvent(receivedKeys));
                }
            }
        }
    }
}
