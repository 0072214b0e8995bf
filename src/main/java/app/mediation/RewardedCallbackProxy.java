package app.mediation;

import android.os.IBinder;

/** A {@link IRewardedCallback} in another process, reached over its binder. */
public final class RewardedCallbackProxy extends BinderProxyBase implements IRewardedCallback {
    public RewardedCallbackProxy(IBinder remote) {
        // The full interface name of the remote callback. The other side must use exactly the same
        // string.
        super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }
}
