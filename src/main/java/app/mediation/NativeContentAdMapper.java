package app.mediation;

import android.os.IBinder;

/** A native content ad's mapper, reached over its binder. */
public class NativeContentAdMapper extends BinderProxyBase {
    public NativeContentAdMapper(IBinder remote) {
        // The full interface name of the remote binder. The other side must use exactly the same
        // string.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }
}
