/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * A listener of the ad overlay.
 */
package com.google.android.gms.ads.internal.overlay;

public interface zzo {
    void zzbr();
}
