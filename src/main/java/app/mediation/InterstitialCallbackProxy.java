package app.mediation;

import android.os.IBinder;

/** A {@link IInterstitialCallback} in another process, reached over its binder. */
public final class InterstitialCallbackProxy extends BinderProxyBase implements IInterstitialCallback {
    public InterstitialCallbackProxy(IBinder remote) {
        // This must equal the descriptor the remote stub attached, or the remote side rejects
        // every call.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }
}
