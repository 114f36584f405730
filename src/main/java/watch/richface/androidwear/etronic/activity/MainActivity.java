package watch.richface.androidwear.etronic.activity;

import android.app.Activity;

/**
 * The phone app's launcher screen, opened from the watch's settings request.
 */
public class MainActivity extends Activity {
}
