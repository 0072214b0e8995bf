/*
 * Handles the end of an app-open ad's display for AppOpenAdManager, using the activity that showed
 * it. Dismissal and a failed show are handled the same way: the spent ad is dropped, the manager
 * stops showing, the caller's listener continues and a new load begins.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final AppOpenAdManager.AdCompletionListener listener;
    public final Activity activity;

    public AppOpenContentCallback(AppOpenAdManager appOpenAdManager, AppOpenAdManager.AdCompletionListener adCompletionListener, Activity activity) {
        this.manager = appOpenAdManager;
        this.listener = adCompletionListener;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The ad must be cleared before loadAd runs, because loadAd does nothing while
        // isAdAvailable still sees a held ad.
        this.manager.appOpenAd = null;
        this.manager.isShowing = false;
        Log.d("AdsDebug", "AppOpenAds: onAdDismissedFullScreenContent.");
        // The listener runs before the reload, so the caller goes on without waiting for the next
        // request.
        this.listener.onComplete();
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.manager.appOpenAd = null;
        this.manager.isShowing = false;
        Log.d("AdsDebug", Intrinsics.stringPlus("AppOpenAds: onAdFailedToShowFullScreenContent: ", adError.getMessage()));
        this.listener.onComplete();
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdsDebug", "AppOpenAds: onAdShowedFullScreenContent.");
    }
}
