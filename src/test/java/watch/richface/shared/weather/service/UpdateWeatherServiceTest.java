/*
 * Drives the weather request from the phone listener to the watch. The location is simulated
 * through the LocationManager shadow, and work runs on the calling thread. A WeatherServer answers
 * from stubs/weather/places.csv on the port of the app's weather_url. Each test checks the DataMap
 * last put to the watch and the state of the newest run of the unique work named
 * UpdateWeatherService.
 */
package watch.richface.shared.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.etronic.TestHost.message;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import watch.richface.androidwear.etronic.ShadowWearable;
import watch.richface.androidwear.etronic.TestHost;
import watch.richface.androidwear.etronic.service.PhoneConnectionListenerService;
import watch.richface.shared.R;
import watch.richface.stub.weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearable.class)
public class UpdateWeatherServiceTest {
    private Application app;
    private PhoneConnectionListenerService listener;
    private WeatherServer weatherServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowWearable.reset();
        // Runnable::run runs each task on the thread that submits it, so the weather work needs no
        // separate worker thread.
        TestHost.startWorkManager(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        listener = Robolectric.setupService(PhoneConnectionListenerService.class);
        // The server takes its port from the same URL the app requests, so the app's calls reach
        // it.
        int port = Uri.parse(app.getString(R.string.weather_url)).getPort();
        // A relative path, resolved against the working directory of the test run.
        weatherServer = WeatherServer.start(Paths.get("stubs/weather/places.csv"), port);
    }

    @After
    public void tearDown() {
        // The server is null when a test has already stopped it itself.
        if (weatherServer != null) {
            weatherServer.stop();
        }
    }

    private void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .simulateLocation(location);
    }

    /**
     * Puts pile up within a test, so the newest one is the answer to this request.
     */
    private DataMap requestWeather() {
        listener.onMessageReceived(message("/etronic_wear_request_weather"));
        TestHost.idle();
        List<?> requests = ShadowWearable.getPutRequests();
        return DataMap.fromByteArray(ShadowWearable.getPutRequests().get(requests.size() - 1).getData());
    }

    private WorkInfo.State lastRunState() throws Exception {
        // Unique work keeps earlier runs listed, and the last one is the newest run.
        List<WorkInfo> runs = WorkManager.getInstance().getWorkInfosForUniqueWork("UpdateWeatherService").get();
        return runs.get(runs.size() - 1).getState();
    }

    @Test
    public void eachLocationGetsTheWeatherOfItsNearestPlace() throws Exception {
        // The expected values are those of the place nearest this point in places.csv.
        setLocation(52.4, 13.1);
        DataMap berlin = requestWeather();
        assertEquals(3.5f, berlin.getFloat(UpdateWeatherService.KEY_WEATHER_TEMPERATURE), 0f);
        assertEquals("Cloudy", berlin.getString(UpdateWeatherService.KEY_WEATHER_CONDITION));
        // Besides the conditions, the DataMap carries a dateTime entry.
        assertTrue(berlin.containsKey("dateTime"));

        setLocation(38.7, -9.3);
        DataMap lisbon = requestWeather();
        assertEquals(16.0f, lisbon.getFloat(UpdateWeatherService.KEY_WEATHER_TEMPERATURE), 0f);
        assertEquals("Sunny", lisbon.getString(UpdateWeatherService.KEY_WEATHER_CONDITION));
        assertEquals(WorkInfo.State.SUCCEEDED, lastRunState());
    }

    @Test
    public void withoutLocationOrAnswerNothingIsSentAndTheRunFails() throws Exception {
        // No location has been simulated yet, so nothing is put and the run fails.
        listener.onMessageReceived(message("/etronic_wear_request_weather"));
        TestHost.idle();
        assertTrue(ShadowWearable.getPutRequests().isEmpty());
        assertEquals(WorkInfo.State.FAILED, lastRunState());

        // With the server stopped, the request gets no answer; the field is nulled so that
        // tearDown does not stop it again.
        weatherServer.stop();
        weatherServer = null;
        setLocation(52.4, 13.1);
        listener.onMessageReceived(message("/etronic_wear_request_weather"));
        TestHost.idle();
        assertTrue(ShadowWearable.getPutRequests().isEmpty());
        assertEquals(WorkInfo.State.FAILED, lastRunState());
    }
}
