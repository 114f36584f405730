package watch.richface.androidwear.etronic;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.mockito.ArgumentCaptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;

/**
 * The data layer under Robolectric: Wearable.getDataClient gives a double that keeps what was put
 * on it, for a test to read back.
 */
@Implements(Wearable.class)
public class ShadowWearable {
    private static DataClient dataClient;

    @Implementation
    public static DataClient getDataClient(Context context) {
        if (dataClient == null) {
            dataClient = mock(DataClient.class);
            when(dataClient.putDataItem(any())).thenReturn(Tasks.forResult(null));
        }
        return dataClient;
    }

    /**
     * Every request put on the data layer since the last reset, in order.
     */
    public static List<PutDataRequest> getPutRequests() {
        ArgumentCaptor<PutDataRequest> requests = ArgumentCaptor.forClass(PutDataRequest.class);
        verify(getDataClient(null), atLeast(0)).putDataItem(requests.capture());
        return requests.getAllValues();
    }

    @Resetter
    public static void reset() {
        dataClient = null;
    }
}
