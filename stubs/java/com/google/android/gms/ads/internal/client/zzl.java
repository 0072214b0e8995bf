/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which is not served
 * here: an ad request's parcel. Called members only.
 */
package com.google.android.gms.ads.internal.client;

public final class zzl {
    public String zzp;
}
