package app.ui.permission;

import androidx.lifecycle.Observer;

import ads.InterstitialAdManager;
import app.ui.DirectInstallSheet;
import app.ui.SuccessToastTask;

/**
 * Observes BluetoothHandler.finished: once the watch has the face, the interstitial is shown (for
 * users it applies to) and then the sheet reports success.
 */
public final class BluetoothEventObserver implements Observer<Boolean> {
    public final DirectInstallSheet fragment;

    public BluetoothEventObserver(DirectInstallSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean finished) {
        // Null and false are both ignored. Only a finished transfer goes on.
        if (!Boolean.TRUE.equals(finished)) {
            return;
        }
        // Created on the first finished transfer and reused by later ones.
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = new InterstitialAdManager();
        }
        // Set before showAd, so the success task is already in place when the ad is shown.
        InterstitialAdManager.instance.onShown = new SuccessToastTask(fragment);
        InterstitialAdManager.instance.showAd(fragment.requireActivity());
    }
}
