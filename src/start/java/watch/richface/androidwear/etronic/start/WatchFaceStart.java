package watch.richface.androidwear.etronic.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import watch.richface.androidwear.etronic.ui.DigitalWatchFaceService;

/**
 * Starts the watch half with Robolectric as its host in place of Wear OS: creates the watch-face
 * service and its engine, gives the engine a 400x400 surface and writes one interactive and one
 * ambient frame as PNG files. Run: mvn test -Dtest=WatchFaceStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {
    private static final int SIZE = 400;

    @Test
    public void start() throws IOException {
        // the watch's battery, as the system broadcasts it
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        DigitalWatchFaceService.Engine engine = Robolectric.setupService(DigitalWatchFaceService.class).onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, SIZE, SIZE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        writeFrame(engine, "interactive");
        engine.onAmbientModeChanged(true);
        writeFrame(engine, "ambient");
        engine.onDestroy();
    }

    private static void writeFrame(DigitalWatchFaceService.Engine engine, String name) throws IOException {
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(frame), new Rect(0, 0, SIZE, SIZE));
        File file = new File("target", "watch-face-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Watch face, " + name + " frame: " + file.getAbsolutePath());
    }
}
