/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which is not served
 * here: an ad overlay listener. Called members only.
 */
package com.google.android.gms.ads.internal.overlay;

public interface zzo {
    void zzbr();
}
