package app.callback;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment;

import java.util.ArrayList;

import o0.c0_2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One target serves several callback interfaces, and each method casts it to a different type, so
 * a target of the wrong type fails with ClassCastException only when that method runs.
 */
public final class CallbackAdapter implements d6.g_2, d6.b_2, androidx.lifecycle.q_2, r0.e_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Returns true only when c0_2.j returns null for the payload built from the IME content.
     */
    public final boolean a(r0.f_2 contentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Bit 1: the IME asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                // If this throws, the insert is abandoned and false is returned before any payload
                // is built.
                contentInfo.a.b();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) contentInfo.a.d();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copy so the caller's bundle is not changed by the put below.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(contentInfo.a.getDescription(), new ClipData.Item(contentInfo.a.a()));
        // Both builder variants get the same clip and source value; only the class differs by API
        // level.
        o0.c_2.b_2 builder = Build.VERSION.SDK_INT >= 31
                ? new o0.c_2.a_2(clipData, 2)
                : new o0.c_2.c_3(clipData, 2);
        builder.a(contentInfo.a.c());
        builder.setExtras(bundle);
        return c0_2.j(view, builder.build()) == null;
    }

    @Override
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) obj);
    }

    @Override
    public final void b(Object obj) {
        FavoriteFragment fragment = (FavoriteFragment) target;
        String error = (String) obj;
        FirebaseAnalytics analytics = (FirebaseAnalytics) fragment.analyticsLazy.getValue();
        d.h_2.j(analytics, "get_data_error", "error", error);
        Toast.makeText(fragment.n(), error, 0).show();
    }

    /**
     * Returns false and leaves cache and storage alone when task.p() is false; otherwise it clears
     * both and returns true even when the experiment update fails.
     */
    @Override
    public final Object e(d6.j_2 task) {
        q9.c_2 config = (q9.c_2) target;
        if (!task.p()) {
            return false;
        }
        r9.c_2 cache = config.d;
        synchronized (cache) {
            cache.c = d6.m_2.e(null);
        }
        r9.i_2 storage = cache.b;
        synchronized (storage) {
            storage.a.deleteFile(storage.b);
        }
        if (task.l() != null) {
            JSONArray abtExperiments = ((r9.d_2) task.l()).d;
            // Experiment failures are only logged, never rethrown.
            if (config.b != null) {
                try {
                    ArrayList experiments = q9.c_2.f(abtExperiments);
                    config.b.b(experiments);
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                } catch (s7.a_2 e) {
                    Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                }
            }
        } else {
            Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
        }
        return true;
    }
}
