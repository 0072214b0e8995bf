package app.messaging;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the Firebase Messaging token fetched at start-up, or why it could not be fetched.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {
    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            // The token is written to the log in full at debug level.
            Log.d("FCM", "Token: " + task.getResult());
        } else {
            // Also reached for a cancelled task, whose exception is null.
            Log.w("FCM", "Fetching the FCM registration token failed", task.getException());
        }
    }
}
