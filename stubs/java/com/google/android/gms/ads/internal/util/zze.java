/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which is not served
 * here: its internal logger, writing to the "Ads" log tag. Called members only.
 */
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static void zza(String message) {
        Log.v("Ads", message);
    }
}
