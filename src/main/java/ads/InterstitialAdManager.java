/*
 * Loads and shows one interstitial ad, skipped when the pro version is active or any of three
 * remote-config flags is off. loadAd requests an ad, and InterstitialLoadCallback stores it and
 * attaches an InterstitialContentCallback. That callback clears the stored ad once it is shown,
 * then runs onShown and loads again after a dismissal or a failed show. When showAd has no ad to
 * show, it runs onShown itself, so the caller continues on every path.
 */
package ads;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

public final class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;
    /**
     * Continuation set by the caller. It runs after an ad is dismissed or fails to show, or
     * straight from showAd when nothing is shown.
     */
    public Function0<Unit> onShown;
    public boolean isLoading;
    public boolean isShowing;

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        final InterstitialAdManager manager;
        final Context context;

        InterstitialLoadCallback(InterstitialAdManager interstitialAdManager, Context context) {
            this.manager = interstitialAdManager;
            this.context = context;
        }

        @Override
        public final void onAdLoaded(InterstitialAd interstitialAd) {
            Intrinsics.checkNotNullParameter(interstitialAd, "p0");
            super.onAdLoaded(interstitialAd);
            Log.i("AdsDebug", "InterstitialAd loaded, ready to show");
            this.manager.isLoading = false;
            this.manager.interstitialAd = interstitialAd;
            // The content callback is attached at load time, so an ad stored here already carries
            // it when showAd calls show.
            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this.manager, this.context));
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Intrinsics.checkNotNullParameter(loadAdError, "p0");
            super.onAdFailedToLoad(loadAdError);
            this.manager.isLoading = false;
        }
    }

    public final void showAd(FragmentActivity activity) {
        // The else branch covers pro mode, a disabled flag and a missing ad alike, so the caller's
        // onShown still runs in each of those cases.
        if (!ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED") && isInterstitialEnabled() && this.interstitialAd != null) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
            // The time is stored as epoch milliseconds under LAST_SHOW_FULL__SCREEN_ADS. It is
            // written right after show is called, not when the ad is actually displayed.
            ConfigStore.getInstance().preferences.edit().putLong("LAST_SHOW_FULL__SCREEN_ADS", System.currentTimeMillis()).apply();
        } else {
            Function0<Unit> callback = this.onShown;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public static boolean isInterstitialEnabled() {
        boolean adsEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean interstitialEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_interstitial_ads");
        return FirebaseRemoteConfig.getInstance().getBoolean("miband6_enable_interstitial_ads") && adsEnabled && interstitialEnabled;
    }

    public final void loadAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            // Loads only when no ad is held, the flags allow it and no request is pending.
            // isLoading is set before the request, and InterstitialLoadCallback clears it on
            // either outcome.
            if (this.interstitialAd == null && isInterstitialEnabled() && !this.isLoading) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                Intrinsics.checkNotNullExpressionValue(FirebaseAnalytics.getInstance(context), "getInstance(context)");
                Log.d("AdsDebug", "InterstitialAd loadAds");
                this.isLoading = true;
                InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialLoadCallback(this, context));
            }
        }
    }
}
