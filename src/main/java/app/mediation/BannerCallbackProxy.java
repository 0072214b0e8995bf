package app.mediation;

import android.os.IBinder;

/** A {@link IBannerCallback} in another process, reached over its binder. */
public final class BannerCallbackProxy extends BinderProxyBase implements IBannerCallback {
    public BannerCallbackProxy(IBinder remote) {
        // This must equal the descriptor the remote stub attached, or the remote side rejects
        // every call.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }
}
