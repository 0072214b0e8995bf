/*
 * Lists the calls an RTB adapter serves: collecting bid signals, reporting versions and readiness,
 * and loading banner, interstitial, rewarded, rewarded interstitial and native ads. Each load
 * reports through a format-specific callback plus a shared IRtbCallback.
 */
package app.mediation;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;

/** The RTB adapter's binder interface (IRtbAdapter): what {@link RtbAdapterStub} dispatches to. */
public interface RtbAdapter extends IInterface {
    /**
     * The signals come back through the ISignalsCallback, not as a return value.
     */
    void collectSignals(IObjectWrapper context, String unitId, Bundle extras, Bundle config, zzq format, ISignalsCallback callback);

    AdapterVersion getAdapterVersion();

    AdapterVersion getSdkVersion();

    /**
     * ParcelUtil.writeSdkInfo sends this result as its binder, or as a null binder when the result
     * is null.
     */
    zzdk getSdkInfo();

    void loadBannerAd(String appId, String unitId, zzl request, IObjectWrapper context, IBannerCallback bannerCallback, IRtbCallback callback, zzq format);

    void loadInterstitialAd(String appId, String unitId, zzl request, IObjectWrapper context, IInterstitialCallback interstitialCallback, IRtbCallback callback);

    boolean isInitialized(IObjectWrapper context);

    void loadRewardedAd(String appId, String unitId, zzl request, IObjectWrapper context, IRewardedCallback rewardedCallback, IRtbCallback callback);

    boolean isReady(IObjectWrapper context);

    void loadNativeAd(String appId, String unitId, zzl request, IObjectWrapper context, INativeCallback nativeCallback, IRtbCallback callback);

    /**
     * Its first two strings are unitId and webId, not appId and unitId as in the banner,
     * interstitial, rewarded and plain native loads; loadNativeAdWithOptions uses the same order
     * as this method.
     */
    void loadRewardedInterstitialAd(String unitId, String webId, zzl request, IObjectWrapper context, IRewardedCallback rewardedCallback, IRtbCallback callback);

    void loadBannerAdWithSize(String appId, String unitId, zzl request, IObjectWrapper context, IBannerCallback bannerCallback, IRtbCallback callback, zzq format);

    void loadNativeAdWithOptions(String unitId, String webId, zzl request, IObjectWrapper context, INativeCallback nativeCallback, IRtbCallback callback, AdOptions options);
}
