/*
 * Stands in for the host under Robolectric, so that tests can reach the app's WorkManager work,
 * watch face engine and data-layer listener without a device. A test usually calls
 * startWorkManager or resetSingletons during setup, then startWatchFace, then drawFrame to capture
 * what one frame paints. It calls idle to run whatever is queued on the main looper before it
 * asserts. The message, dataEvents and dataEvent helpers build data-layer objects as anonymous
 * implementations, so a test can pass them straight to a listener's callbacks.
 */
package watch.richface.androidwear.etronic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import watch.richface.androidwear.etronic.ui.DigitalWatchFaceService;

/**
 * Does the host's part under Robolectric: starts WorkManager as its initialiser provider would and
 * the watch face as Wear OS would, hands the listener data-layer events and clears the app's
 * singletons between tests.
 */
public final class TestHost {
    /**
     * Width and height in pixels of the surface that startWatchFace hands the engine; tests turn
     * centre-relative positions into pixels from FACE_SIZE / 2, which is 200.
     */
    public static final int FACE_SIZE = 400;

    private TestHost() {
    }

    /**
     * A fresh WorkManager with an in-memory database whose work runs on the executor.
     */
    public static void startWorkManager(Executor executor) {
        Context context = RuntimeEnvironment.getApplication();
        // The Runnable::run task executor runs WorkManager's own bookkeeping inline on the calling
        // thread, so enqueues and queries finish before the call returns; only the work bodies go
        // to the given executor.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(executor).setTaskExecutor(Runnable::run).build();
        // setDelegate makes WorkManager.getInstance return this instance, so app code that fetches
        // WorkManager itself reaches the same instance the test queries.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /**
     * Runs every task queued on the main looper, such as delivered broadcasts and posted
     * callbacks, so that their effects are visible to the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the static instance field of each singleton to null, so that the next get() builds it
     * anew.
     */
    public static void resetSingletons(Class<?>... classes) throws ReflectiveOperationException {
        for (Class<?> singleton : classes) {
            // getDeclaredField throws NoSuchFieldException unless the class itself declares a
            // field named exactly "instance", and set(null, null) works only if that field is
            // static.
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Creates the watch face's engine as Wear OS does and gives it a face-sized surface.
     */
    public static DigitalWatchFaceService.Engine startWatchFace() {
        // setupService takes the service through onCreate before the engine is requested, the same
        // order the platform uses.
        DigitalWatchFaceService.Engine engine = Robolectric.setupService(DigitalWatchFaceService.class).onCreateEngine();
        // No SurfaceHolder exists under the test, so null is passed to both onCreate and
        // onSurfaceChanged.
        engine.onCreate(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, FACE_SIZE, FACE_SIZE);
        return engine;
    }

    /**
     * Draws one frame over the whole face onto a fresh RecordingCanvas and returns the canvas, so
     * tests can read the texts, colours and positions it recorded.
     */
    public static RecordingCanvas drawFrame(DigitalWatchFaceService.Engine engine) {
        RecordingCanvas canvas = new RecordingCanvas();
        engine.onDraw(canvas, new Rect(0, 0, FACE_SIZE, FACE_SIZE));
        return canvas;
    }

    /**
     * A message with the given path, an empty payload and a fixed source node and request id,
     * which is enough for path-based dispatch.
     */
    public static MessageEvent message(String path) {
        return new MessageEvent() {
            public String getPath() { return path; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return "watch"; }
            public int getRequestId() { return 1; }
        };
    }

    /**
     * The buffer wraps an empty DataHolder, and its iterator and count are overridden, so a
     * listener that loops over it sees exactly the given events in the given order.
     */
    public static DataEventBuffer dataEvents(DataEvent... events) {
        List<DataEvent> list = java.util.Arrays.asList(events);
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override public Iterator<DataEvent> iterator() { return list.iterator(); }
            @Override public int getCount() { return list.size(); }
        };
    }

    public static DataEvent dataEvent(int type, String path, DataMap dataMap) {
        DataItem item = new DataItem() {
            public Uri getUri() { return Uri.parse("wear://watch" + path); }
            public byte[] getData() { return dataMap.toByteArray(); }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem setData(byte[] data) { return this; }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        return new DataEvent() {
            public int getType() { return type; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
    }
}
