/*
 * Receives the outcome of AppOpenAdManager.loadAd and writes it back into the manager's shared
 * fields.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // Clearing isLoading on failure lets the next loadAd call try again. No ad or load time is
        // stored.
        this.manager.isLoading = false;
        Log.d("AdsDebug", Intrinsics.stringPlus("AppOpenAds: onAdFailedToLoad: ", loadAdError.getMessage()));
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        Intrinsics.checkNotNullParameter(appOpenAd, "ad");
        this.manager.appOpenAd = appOpenAd;
        this.manager.isLoading = false;
        // This time starts the four-hour window that isAdAvailable checks.
        this.manager.loadTimeMillis = new Date().getTime();
        Log.d("AdsDebug", "AppOpenAds: onAdLoaded.");
    }
}
