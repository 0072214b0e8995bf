/*
 * Tracks an interstitial's display for InterstitialAdManager. As soon as the ad shows, the manager
 * drops it. Dismissal or a failed show ends the display, runs the manager's onShown and starts the
 * next load.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final Context context;

    public InterstitialContentCallback(InterstitialAdManager interstitialAdManager, Context context) {
        this.manager = interstitialAdManager;
        this.context = context;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.manager.isShowing = false;
        Function0<Unit> callback = this.manager.onShown;
        if (callback != null) {
            callback.invoke();
        }
        this.manager.loadAd(this.context);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.manager.isShowing = false;
        // On a failed show the caller continues as it would after a dismissal, and the unusable ad
        // is dropped so that a new load is made.
        this.manager.interstitialAd = null;
        Function0<Unit> callback = this.manager.onShown;
        if (callback != null) {
            callback.invoke();
        }
        this.manager.loadAd(this.context);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.manager.isShowing = true;
        // Because the ad is cleared here rather than at dismissal, the loadAd call made on
        // dismissal can request a new one; loadAd skips loading while an ad is held.
        this.manager.interstitialAd = null;
    }
}
