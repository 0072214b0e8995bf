/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * The video controller's binder stub: zzb turns a binder into the interface, the local object
 * itself when the binder lives in this process.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class zzdj extends Binder implements zzdk {
    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IVideoController";

    public zzdj() {
        attachInterface(this, DESCRIPTOR);
    }

    public static zzdk zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof zzdk ? (zzdk) local : () -> binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
