/*
 * Records the reward the user earned from a rewarded ad on RewardedAdManager.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedAdManager manager;

    public RewardEarnedListener(RewardedAdManager rewardedAdManager) {
        this.manager = rewardedAdManager;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdManager rewardedAdManager = this.manager;
        Intrinsics.checkNotNullParameter(rewardedAdManager, "this$0");
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        int amount = rewardItem.getAmount();
        String type = rewardItem.getType();
        Intrinsics.checkNotNullExpressionValue(type, "rewardItem.type");
        Log.d("AdsDebug", "User earned the reward: " + amount + " - " + type);
        // RewardedContentCallback checks this item on dismissal. Only when a reward is recorded
        // does it call the listener's onAdDismissed, and it then clears the item for the next ad.
        rewardedAdManager.rewardItem = rewardItem;
    }
}
