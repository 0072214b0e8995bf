package app.config;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Result of MainActivity's Remote Config fetch: logs whether fetched values were activated, or why the fetch failed.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    @Override
    public final void onComplete(Task<Boolean> task) {
        // getResult is read only on success, where it holds whether fetched values were activated.
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Config params updated: " + task.getResult());
        } else {
            // The exception is only logged; the values active before stay in use.
            Log.w("RemoteConfig", "Fetch failed", task.getException());
        }
    }
}
