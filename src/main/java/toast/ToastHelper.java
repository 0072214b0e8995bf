/*
 * Builds the app's toasts without showing them: each of the five named variants forwards to
 * makeText, which asks Toast.makeText for the short duration, so success, warning and error toasts
 * look and last the same as plain ones.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** The app's short toasts: plain, success, warning and error messages. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        // The caller must still call show() on the result.
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast success(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast warning(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast makeWarningText(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast error(Context context, CharSequence text) {
        return makeText(context, text);
    }
}
