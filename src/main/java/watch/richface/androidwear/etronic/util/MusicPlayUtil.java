/*
 * Simulates presses of hardware media keys so the phone's media player can be told to skip, go
 * back, toggle, play or stop. Each public method sends a key-down and then a key-up for one media
 * key code through a shared private helper. The helper delivers every event both to the audio
 * service and as an ordered media-button broadcast.
 */
package watch.richface.androidwear.etronic.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MusicPlayUtil {
 /**
 * 发送某个按键事件给系统
 */
    private static void sendEventKey(Context c,
                                    int action, int keyCode) {
        // The same uptime is used for both the down time and the event time, so each event stands
        // alone rather than marking a timed hold.
        long eventTime = SystemClock.uptimeMillis();
        // Below KitKat the helper returns without sending anything, so all five public methods do
        // nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The event carries whichever action is passed in, down or up, with zero repeats.
            KeyEvent keyEvent = new KeyEvent(eventTime, eventTime,
                    action, keyCode, 0);
            AudioManager manager = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
            manager.dispatchMediaKeyEvent(keyEvent);

            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
            c.sendOrderedBroadcast(mediaButtonIntent, null);
        }
    }

/**
 * Down is sent before up, so the pair forms one complete press of the next-track key; the other
 * methods follow the same order for their own keys.
 */
public static void nextMusicPlay(Context context) {
    sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_NEXT);
    sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_NEXT);
}
    public static void prevMusicPlay(Context context) {
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
    public static void pauseMusicPlay(Context context) {
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }
    public static void startMusicPlay(Context context) {
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_PLAY);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_PLAY);
    }
    public static void stopMusicPlay(Context context) {
        sendEventKey(context,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MEDIA_STOP);
        sendEventKey(context,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_MEDIA_STOP);
    }
}
