/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which is not served
 * here: its flag store, where each flag keeps its default, as no server sends any.
 */
package com.google.android.gms.ads.internal.client;

import n5.ConfigKey;

public final class zzay {
    private static final zzay INSTANCE = new zzay();

    public static zzay zzc() {
        return INSTANCE;
    }

    public Object get(ConfigKey key) {
        return key.defaultValue;
    }
}
