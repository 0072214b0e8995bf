package app.mediation;

import android.os.IInterface;

/** A unified native ad mapper's binder interface (IUnifiedNativeAdMapper). */
public interface UnifiedNativeAdMapper extends IInterface {
}
