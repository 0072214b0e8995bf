package app.mediation;

import android.os.IBinder;

/** A native app-install ad's mapper, reached over its binder. */
public class NativeAppInstallAdMapper extends BinderProxyBase {
    public NativeAppInstallAdMapper(IBinder remote) {
        // The full interface name of the remote binder. The other side must use exactly the same
        // string.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }
}
