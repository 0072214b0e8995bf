/*
 * Routes four unrelated callbacks through one class by casting the stored target to whatever type
 * each callback needs: a View for IME content commits, a RemoteConfigManager for fetch success, a
 * FavoriteFragment for error strings, and a RemoteConfigActivation for task continuation. An
 * instance therefore works only for the callback whose target type it was built with, and any
 * other callback throws ClassCastException. The IME path requests URI permission, wraps the
 * content as ClipData and offers it to the view. The continuation path clears the activated-config
 * cache and its file, then replaces ABT experiments from the task result.
 */
package app.callback;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import app.util.AppUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class CallbackAdapter implements OnSuccessListener, Continuation, Observer, InputConnectionCompat.OnCommitContentListener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Returns true only when performReceiveContent returns null for the payload built from the IME content.
     */
    public final boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
        // The target must be the View that receives the content, or this cast throws before
        // anything else runs.
        View view = (View) this.target;
        // The IME asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // If permission cannot be granted, the method returns false and the content is
                // never offered to the view.
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) contentInfo.unwrap();
            // The platform InputContentInfo goes into a copy of the extras, so the caller's Bundle
            // is not modified. A null bundle gets a fresh one. Below N_MR1, or without the flag,
            // the bundle passes through unchanged and may be null.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // The clip holds a single item, the content URI, under the IME's own description.
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        // The builder picks its implementation by API level itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        // A non-null return means some receiver left part of the payload unhandled, so the commit
        // is reported as not consumed.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The value is expected to be a Boolean. It is forwarded with the target as the manager
        // argument.
        RemoteConfigManager.onFetchSucceeded((RemoteConfigManager) target, (Boolean) obj);
    }

    @Override
    public final void onChanged(Object obj) {
        FavoriteFragment fragment = (FavoriteFragment) target;
        String error = (String) obj;
        // Analytics is obtained through the fragment's lazy holder, so the first error may be what
        // creates it.
        FirebaseAnalytics analytics = fragment.analyticsLazy.getValue();
        // Each error string is logged as a get_data_error event under the error parameter, then
        // shown as a short toast.
        AppUtils.logEventWithParam(analytics, "get_data_error", "error", error);
        Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false and leaves cache and storage alone when the task did not succeed; otherwise it clears
     * both and returns true even when the experiment update fails.
     */
    @Override
    public final Object then(Task task) {
        q9.RemoteConfigActivation config = (q9.RemoteConfigActivation) target;
        if (!task.isSuccessful()) {
            return false;
        }
        r9.ConfigCacheClient cache = config.activatedConfigsCache;
        synchronized (cache) {
            // Replacing the cached task with a completed null result, while holding the cache's
            // monitor, makes later reads see no activated container.
            cache.cachedContainerTask = Tasks.forResult(null);
        }
        r9.ConfigStorageClient storage = cache.storageClient;
        synchronized (storage) {
            // The on-disk copy is removed under the storage object's own lock, after the in-memory
            // cache has already been reset.
            storage.context.deleteFile(storage.fileName);
        }
        if (task.getResult() != null) {
            JSONArray abtExperiments = ((r9.ConfigContainer) task.getResult()).abtExperiments;
            // With no ABT client, experiments are skipped but the method still returns true.
            if (config.firebaseAbt != null) {
                try {
                    ArrayList experiments = q9.RemoteConfigActivation.toExperimentInfoMaps(abtExperiments);
                    config.firebaseAbt.replaceAllExperiments(experiments);
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                } catch (s7.AbtException e) {
                    Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                }
            }
        } else {
            Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
        }
        return true;
    }
}
