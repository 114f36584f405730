package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

/**
 * Stand-in for the wearable support library's CanvasWatchFaceService, which no registry serves.
 * It is a plain service: the host (Wear OS on a watch, Robolectric here) creates the Engine with
 * onCreateEngine and drives it by calling its callbacks, and draws a frame by calling onDraw with
 * a canvas of the surface. Only the members that the watch face uses.
 */
public abstract class CanvasWatchFaceService extends Service {
    /**
     * The tap type of a completed tap, as in the library.
     */
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * The watch face's engine; the callbacks do nothing until the face overrides them.
     */
    public class Engine {
        private boolean inAmbientMode;

        public void onCreate(SurfaceHolder holder) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /**
         * Records the mode that isInAmbientMode answers.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void onTimeTick() {
        }

        public void onDestroy() {
        }

        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        /**
         * Asks the host for a new frame; the host here draws when it calls onDraw.
         */
        public void invalidate() {
        }
    }
}
