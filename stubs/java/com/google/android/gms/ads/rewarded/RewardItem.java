/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which is not served
 * here: the reward a rewarded ad grants. Called members only.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
