/*
 * Covers two utilities. The MusicPlayUtil commands each press one media key, down then up, through
 * AudioManager and also as broadcasts. The first test checks each command's key events and the
 * total number of broadcasts. RetryableAsyncTask.retrySelf runs the task again, after a
 * preparation step, while shouldRetry allows it, and otherwise cancels the task and returns null.
 * A counting subclass traces both paths of retrySelf.
 */
package watch.richface.androidwear.etronic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @Test
    public void eachMediaCommandPressesItsKeyDownThenUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // The commands are paired by index with the expected key codes in keys.
        List<Consumer<Context>> commands = List.of(MusicPlayUtil::nextMusicPlay, MusicPlayUtil::prevMusicPlay,
                MusicPlayUtil::pauseMusicPlay, MusicPlayUtil::startMusicPlay, MusicPlayUtil::stopMusicPlay);
        int[] keys = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_STOP};
        for (int i = 0; i < keys.length; i++) {
            // Cleared before each command, so the list holds only that command's two presses.
            audio.clearDispatchedMediaKeyEvents();
            commands.get(i).accept(app);
            List<KeyEvent> events = audio.getDispatchedMediaKeyEvents();
            assertEquals(2, events.size());
            assertEquals(KeyEvent.ACTION_DOWN, events.get(0).getAction());
            assertEquals(KeyEvent.ACTION_UP, events.get(1).getAction());
            // Only the up event's key code is checked.
            assertEquals(keys[i], events.get(1).getKeyCode());
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Broadcasts are never cleared, so after five commands there are 2 * 5 = 10, and the last
        // one carries the stop key.
        assertEquals(2 * keys.length, broadcasts.size());
        KeyEvent last = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_STOP, last.getKeyCode());
    }

    /**
     * Counts to a result, asking for one retry after the first try.
     */
    private static class CountingTask extends RetryableAsyncTask<Integer, Void, Integer> {
        /**
         * tries counts doInBackground calls and preparations counts onPrepareForRetry calls, so
         * the test can see what retrySelf ran.
         */
        int tries;
        int preparations;

        @Override
        public boolean shouldRetry() {
            // Allows a retry only while fewer than two tries have run, that is, after the first
            // try alone.
            return tries < 2;
        }

        @Override
        public void onPrepareForRetry() {
            preparations++;
        }

        @Override
        protected Integer doInBackground(Integer... start) {
            tries++;
            // Each try gives the start value plus the try number: 10 + 1 = 11 on the first try, 10
            // + 2 = 12 on the second.
            return start[0] + tries;
        }
    }

    @Test
    public void retrySelfRunsAgainWhileAllowedElseCancels() {
        CountingTask task = new CountingTask();
        Integer[] start = {10};
        // The first try is run directly, leaving tries at 1.
        task.doInBackground(start);

        // With tries at 1 a retry is allowed, so retrySelf prepares once and runs a second try,
        // returning 12.
        assertEquals(Integer.valueOf(12), task.retrySelf(start));
        assertEquals(1, task.preparations);
        assertFalse(task.isCancelled());

        // With tries at 2 no retry is allowed, so retrySelf returns null and cancels the task
        // without running doInBackground again.
        assertNull(task.retrySelf(start));
        assertEquals(2, task.tries);
        assertTrue(task.isCancelled());
    }
}
