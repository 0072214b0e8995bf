/*
 * Sends error messages with their throwable to Android's error log under the tag Ads.
 */
package app.mediation;

import android.util.Log;

/** The ads log. */
public final class Logger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
