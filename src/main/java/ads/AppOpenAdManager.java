/*
 * Loads and shows one app-open ad at a time, but only when the stored rating count and three
 * remote-config flags allow it. loadAd starts a request, and AppOpenLoadCallback stores the
 * resulting ad and its load time here. showAdIfAvailable hands that ad an AppOpenContentCallback,
 * which clears it after display and loads the next one. The isLoading and isShowing flags are
 * shared with both callbacks and stop a second load or show from starting while one is under way.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

public final class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean isShowing;
    public long loadTimeMillis;

    public interface AdCompletionListener {
        void onComplete();
    }

    /**
     * All four conditions must hold. A RATING_COUNT of 5 or less returns false before any
     * remote-config flag is read.
     */
    public static final boolean shouldShowAds() {
        if (ConfigStore.getInt(1, "RATING_COUNT") <= 5) {
            return false;
        }
        boolean adsEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean appOpenEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_app_open_ads");
        return FirebaseRemoteConfig.getInstance().getBoolean("miband6_enable_app_open_ads") && adsEnabled && appOpenEnabled;
    }

    // A loaded ad is only used within four hours of loading.
    public final boolean isAdAvailable() {
        // 14400000 ms is 4 × 60 × 60 × 1000. loadTimeMillis is set by AppOpenLoadCallback when a
        // load succeeds.
        return this.appOpenAd != null && new Date().getTime() - this.loadTimeMillis < 14400000L;
    }

    public final void loadAd(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (shouldShowAds()) {
            // Repeated calls from the show path and the callbacks return here while a request is
            // pending or a fresh ad is held. AppOpenLoadCallback clears isLoading on either
            // outcome.
            if (this.isLoading || isAdAvailable()) {
                return;
            }
            this.isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
            AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", adRequest, 1, new AppOpenLoadCallback(this));
        }
    }

    // Shows a fresh ad on the activity; without one the listener goes on at once and a load starts.
    public final void showAdIfAvailable(Activity activity, AdCompletionListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.isShowing) {
            return;
        }
        if (!isAdAvailable()) {
            listener.onComplete();
            loadAd(activity);
            return;
        }
        this.appOpenAd.setFullScreenContentCallback(new AppOpenContentCallback(this, listener, activity));
        // isShowing is set before show, so a second call during display returns at the guard
        // above. AppOpenContentCallback resets it.
        this.isShowing = true;
        this.appOpenAd.show(activity);
    }

}
