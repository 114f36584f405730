package watch.richface.androidwear.etronic.util;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Base for retry-able AsyncTask.  The onPreExecute, doInBackground and onPostExecute methods
 * will be called the same way as for regular AsyncTask classes.  To add retry-able logic
 * (http request for example) override shouldRetry to check for your error condition, and
 * when your error condition happens call {@link #retrySelf(Object[])}.  In most cases
 * you should also implement {@link #onPrepareForRetry()} to do some cleanup or state
 * update.
 * <p/>
 * Since it is possible to enter an infinite loop using this implementation you should also
 * keep track of the number of retries and not retry if you feel that you should no continue
 * to retry.
 *
 */
public abstract class RetryableAsyncTask<A, B, C> extends AsyncTask<A, B, C> {
    private static final String TAG = "RetryableAT";
    /**
     * Should retry async task execution? Implement any logic to determine if retry is necessary.
     *
     * @return whether to retry or not.
     */
    public abstract boolean shouldRetry();

    /**
     * Prepare for retry by resetting state or whatever is needed to get ready for the next
     * {@link #doInBackground(Object[])} execution
     */
    public abstract void onPrepareForRetry();

    /**
     * Runs the task once more if {@link #shouldRetry()} allows it, otherwise cancels it.
     *
     * @param parameters The input parameters that would be passed into {@link #doInBackground(Object[])}
     * @return The result calculated after retrying once, or null when the task was canceled.
     */
    C retrySelf(A[] parameters) {
        // The retry runs doInBackground synchronously on the calling thread, and each retry nests
        // one call deeper, so shouldRetry must eventually return false.
        if (shouldRetry()) {
            onPrepareForRetry();
            return doInBackground(parameters);
        } else {
            Log.d(TAG, "Should not retry, canceling task");
            // Canceling makes AsyncTask call onCancelled instead of onPostExecute once
            // doInBackground returns.
            cancel(true);
        }
        // Reached only on the canceled path; a successful retry returns earlier.
        return null;
    }
}
