package watch.richface.shared.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends settings and values to the other device through the Wear data layer.
 */
public final class Sender {
    private static final String TAG = "Sender";
    public static final String PATH_SETTINGS_DATA = "/etronic_wear_settings_data";

    private Sender() {
    }

    /**
     * Puts the map as an urgent DataItem on the settings path; the other side's listener saves
     * each key.
     */
    public static void sendDataMap(Context context, DataMap dataMap) {
        PutDataMapRequest request = PutDataMapRequest.create(PATH_SETTINGS_DATA);
        request.getDataMap().putAll(dataMap);
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent())
                .addOnFailureListener(e -> Log.w(TAG, "sendDataMap failed", e));
    }
}
