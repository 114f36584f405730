package watch.richface.androidwear.etronic.activity;

import android.app.Activity;

/**
 * The phone app's Google Fit screen, opened from the watch's Google Fit request.
 */
public class GoogleFitActivity extends Activity {
}
