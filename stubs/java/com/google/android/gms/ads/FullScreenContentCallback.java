/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
