package app.mediation;

import android.os.IBinder;

/** An interscroller ad in another process, reached over its binder. */
public final class InterscrollerAdProxy extends BinderProxyBase implements InterscrollerAd {
    public InterscrollerAdProxy(IBinder remote) {
        // This must equal the descriptor the remote stub attached, or the remote side rejects
        // every call.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
    }
}
