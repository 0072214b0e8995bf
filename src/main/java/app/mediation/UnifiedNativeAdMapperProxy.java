package app.mediation;

import android.os.IBinder;

/** A unified native ad's mapper in another process, reached over its binder. */
public final class UnifiedNativeAdMapperProxy extends BinderProxyBase implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }
}
