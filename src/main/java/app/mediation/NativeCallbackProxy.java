package app.mediation;

import android.os.IBinder;

/** A {@link INativeCallback} in another process, reached over its binder. */
public final class NativeCallbackProxy extends BinderProxyBase implements INativeCallback {
    public NativeCallbackProxy(IBinder remote) {
        // The full interface name of the remote callback. The other side must use exactly the same
        // string.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }
}
