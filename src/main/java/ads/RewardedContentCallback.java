/*
 * Tracks a rewarded ad's display for RewardedAdManager and passes events to the manager's
 * listener. Showing marks the manager as showing, and a failed show is reported. Dismissal clears
 * the ad, starts the next load and reports onAdDismissed only if a reward was recorded.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedAdManager manager;
    public final Activity activity;

    public RewardedContentCallback(RewardedAdManager rewardedAdManager, FragmentActivity activity) {
        this.manager = rewardedAdManager;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdsDebug", Intrinsics.stringPlus("1. RewardedAd was dismissed. ", this.manager.rewardItem));
        this.manager.isShowing = false;
        // The ad is cleared before loadAd, which loads only when no ad is held.
        this.manager.rewardedAd = null;
        this.manager.loadAd(this.activity);
        // A dismissal without an earned reward makes no listener call. The item is cleared so it
        // cannot carry over into the next ad's dismissal.
        if (this.manager.rewardItem != null) {
            RewardedAdManager.RewardedAdListener listener = this.manager.listener;
            if (listener != null) {
                listener.onAdDismissed();
            }
            this.manager.rewardItem = null;
        }
        // By this point the item is either still null or was just cleared, so this log shows null.
        Log.d("AdsDebug", Intrinsics.stringPlus("2. RewardedAd was dismissed. ", this.manager.rewardItem));
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("AdsDebug", "RewardedAd failed to show.");
        RewardedAdManager.RewardedAdListener listener = this.manager.listener;
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AdsDebug", "RewardedAd was shown.");
        this.manager.isShowing = true;
        RewardedAdManager.RewardedAdListener listener = this.manager.listener;
        if (listener != null) {
            listener.onAdShown();
        }
    }
}
