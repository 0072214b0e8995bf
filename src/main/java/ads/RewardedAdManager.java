/*
 * Loads rewarded ads and reports their life cycle to a single RewardedAdListener. loadAd starts a
 * request, and RewardedLoadCallback answers it by storing the ad (or null) and notifying the
 * listener. RewardEarnedListener fills rewardItem during display, and RewardedContentCallback
 * resets the ad and flags on dismissal and then reloads. Loading is skipped in the pro version or
 * when any of three remote-config flags is off.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

public final class RewardedAdManager {
    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    /**
     * Reward from the current display. If it is non-null at dismissal, the user earned it.
     */
    public RewardItem rewardItem;
    public boolean isLoading;
    public boolean isShowing;
    /**
     * Optional. Each call into it is null-checked, so events are dropped while it is unset.
     */
    public RewardedAdListener listener;

    public static RewardedAdManager getInstance() {
        return instance;
    }

    public interface RewardedAdListener {
        void onAdDismissed();

        void onAdLoadFailed();

        void onAdLoaded();

        void onAdShowFailed();

        void onAdShown();
    }

    public static final class RewardedLoadCallback extends RewardedAdLoadCallback {
        final RewardedAdManager manager;

        RewardedLoadCallback(RewardedAdManager rewardedAdManager) {
            this.manager = rewardedAdManager;
        }

        @Override
        public final void onAdLoaded(RewardedAd rewardedAd) {
            Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
            this.manager.rewardedAd = rewardedAd;
            this.manager.isLoading = false;
            RewardedAdListener listener = this.manager.listener;
            if (listener != null) {
                listener.onAdLoaded();
            }
            Log.d("AdsDebug", "RewardedAd was loaded.");
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
            Log.d("AdsDebug", Intrinsics.stringPlus("RewardedAd.load: ", loadAdError.getMessage()));
            // The ad is reset on failure so the next loadAd sees no ad and can retry once
            // isLoading is cleared below.
            this.manager.rewardedAd = null;
            this.manager.isLoading = false;
            RewardedAdListener listener = this.manager.listener;
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    public final boolean isRewardedEnabled() {
        boolean adsEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean rewardEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enable_reward_ads");
        // All three flags must be true. Remote config returns false for a key with no value, so an
        // unset flag disables rewarded ads.
        return FirebaseRemoteConfig.getInstance().getBoolean("miband6_enable_reward_ads") && adsEnabled && rewardEnabled;
    }

    public final void loadAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            // Prevents a second request while one is pending or an ad is already held.
            // RewardedLoadCallback clears isLoading.
            if (this.rewardedAd == null && isRewardedEnabled() && !this.isLoading) {
                AdRequest adRequest = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
                Log.d("AdsDebug", "RewardedAd.load");
                this.isLoading = true;
                RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedLoadCallback(this));
            }
        }
    }
}
