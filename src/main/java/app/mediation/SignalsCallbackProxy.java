package app.mediation;

import android.os.IBinder;

/** A {@link ISignalsCallback} in another process, reached over its binder. */
public final class SignalsCallbackProxy extends BinderProxyBase implements ISignalsCallback {
    public SignalsCallbackProxy(IBinder remote) {
        // The full interface name of the remote callback. The other side must use exactly the same
        // string.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }
}
