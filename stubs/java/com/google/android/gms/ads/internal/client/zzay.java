/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * The SDK's flag store: with no server to set flags, it holds none, and a flag reads as null.
 */
package com.google.android.gms.ads.internal.client;

import java.util.HashMap;
import java.util.Map;

public final class zzay {
    private static final zzay FLAGS = new zzay();
    private final Map<Object, Object> values = new HashMap<>();

    public static zzay zzc() {
        return FLAGS;
    }

    public Object a(Object flag) {
        return values.get(flag);
    }
}
