package watch.richface.androidwear.etronic.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watch.richface.androidwear.etronic.ShadowWearable;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.activity.MainActivity;
import watch.richface.androidwear.etronic.service.PhoneConnectionListenerService;

/**
 * Starts the phone half with Robolectric as its host: launches MainActivity, creates the listener
 * and hands it the watch's battery request as the data layer would, then prints the work that was
 * scheduled and the data that was sent. Run: mvn test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearable.class)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startWorkManager(Runnable::run);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));

        Activity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Launched " + activity.getComponentName().getClassName());

        PhoneConnectionListenerService listener = Robolectric.setupService(PhoneConnectionListenerService.class);
        listener.onMessageReceived(TestHost.message("/etronic_wear_phone_battery_data"));
        TestHost.idle();

        for (WorkInfo work : WorkManager.getInstance().getWorkInfosByTag("BatteryStatusService").get()) {
            System.out.println("Scheduled " + work.getTags() + ": " + work.getState());
        }
        for (PutDataRequest request : ShadowWearable.getPutRequests()) {
            System.out.println("Sent on " + request.getUri().getPath() + ": " + DataMap.fromByteArray(request.getData()));
        }
    }
}
