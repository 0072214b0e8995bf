package ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import functions.Action;
import runtime.Checks;
import types.UnitValue;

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
        // Runs the caller's continuation once the ad is closed; a null callback just skips it.
        Action<UnitValue> callback = this.manager.onShown;
        if (callback != null) {
            callback.invoke();
        }
        this.manager.loadAd(this.context);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Checks.checkParameter("adError", adError);
        this.manager.isShowing = false;
        // On a failed show the caller continues as it would after a dismissal, and a new load is
        // tried.
        Action<UnitValue> callback = this.manager.onShown;
        if (callback != null) {
            callback.invoke();
        }
        this.manager.loadAd(this.context);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.manager.isShowing = true;
        // The ad is cleared once shown, so loadAd can fetch a replacement after it is dismissed.
        this.manager.interstitialAd = null;
    }
}
