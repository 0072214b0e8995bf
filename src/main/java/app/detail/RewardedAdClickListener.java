/*
 * Shows the loaded rewarded ad from the shared RewardedAdManager when the button is tapped,
 * creating the manager on first use. Before showing, it attaches a RewardedContentCallback for the
 * manager and the fragment's activity, then passes a RewardEarnedListener for the same manager to
 * show. If the manager holds no ad, the tap does nothing.
 */
package app.detail;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import ads.RewardEarnedListener;
import ads.RewardedAdManager;
import ads.RewardedContentCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdClickListener implements View.OnClickListener {
    public final FaceDetailFragment fragment;

    public RewardedAdClickListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment hostFragment = fragment;
        Intrinsics.checkNotNullParameter(hostFragment, "this$0");
        if (RewardedAdManager.instance == null) {
            RewardedAdManager.instance = new RewardedAdManager();
        }
        RewardedAdManager manager = RewardedAdManager.instance;
        if (manager != null) {
            // requireActivity throws if the fragment is detached, even when no ad is loaded.
            FragmentActivity activity = hostFragment.requireActivity();
            RewardedAd rewardedAd = manager.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(manager, activity));
            }

            rewardedAd = manager.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show(activity, new RewardEarnedListener(manager));
            }
        }
    }
}
