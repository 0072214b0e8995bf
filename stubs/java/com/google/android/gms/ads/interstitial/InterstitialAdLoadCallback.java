/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
