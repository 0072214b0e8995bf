/*
 * Rewarded-ad listener that reacts only to dismissal, by marking the held fragment busy and
 * opening its install method dialog.
 */
package app.detail;

import ads.RewardedAdManager;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

public final class FaceDetailAdListener implements RewardedAdManager.RewardedAdListener {
    public final FaceDetailFragment fragment;

    @Override
    public final void onAdDismissed() {
        FaceDetailFragment fragment = this.fragment;
        fragment.isBusy = true;
        fragment.showInstallMethodDialog();
    }

    public FaceDetailAdListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Load and show failures leave the fragment unchanged, so the dialog does not appear.
     */
    @Override
    public final void onAdLoadFailed() {
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdShowFailed() {
    }

    @Override
    public final void onAdLoaded() {
    }
}
