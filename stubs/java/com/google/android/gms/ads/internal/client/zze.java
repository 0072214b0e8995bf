/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * An ad error as sent between the SDK's processes.
 */
package com.google.android.gms.ads.internal.client;

public final class zze {
}
