/*
 * Reacts to a finished download, whose observed value is the downloaded file name. It resets the
 * fragment's progress views, then runs one install or ad step, and finally gives the download
 * button a new background, the success text and a listener that installs that file. The step
 * depends on stored state: the direct-install preference opens the direct install sheet, and a
 * busy fragment gets onDownloadSucceeded at once. Otherwise an interstitial ad is shown with a
 * LoadFaceAction for that file stored as its callback.
 */
package app.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import ads.InterstitialAdManager;
import app.crypto.codec.AppHelper;
import databinding.FragmentFaceDetailBinding;
import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

/**
 * Observer for when the download is complete, handling the post-download
 * steps including the manual install flow and the interstitial ad.
 */
public final class DownloadCompleteObserver implements Observer {
    public final FaceDetailFragment fragment;

    public DownloadCompleteObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String fileName = (String) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Every view access re-reads fragment.binding and throws if it was never set, so this
        // observer must only fire while the fragment's view is bound.
        FragmentFaceDetailBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.btnDownload.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.layoutProgress.setVisibility(View.GONE);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Resetting to 0 and "0%" leaves the bar empty for the next download.
        binding.progressBar.setProgress(0);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.tvProgress.setText("0%");
        // The two compared literals differ, so this test is false and the manual install sheet is
        // not reached; the choice then falls to the stored preference and the busy flag.
        if (Intrinsics.areEqual("miband6", "verge"))
            AppHelper.showManualInstallSheet(fragment.requireContext());
        else
            if (ConfigStore.getBooleanVal("INSTALLATION_METHOD_DIRECTLY_SELECTED"))
                fragment.showDirectInstallSheet(fileName);
            else
                if (fragment.isBusy) {
                    fragment.onDownloadSucceeded(fileName);
                } else {
                    // The shared manager is created on first use, and its onShown callback is
                    // stored before showAd is called.
                    if (InterstitialAdManager.instance == null) {
                        InterstitialAdManager.instance = new InterstitialAdManager();
                    }
                    InterstitialAdManager manager = InterstitialAdManager.instance;
                    if (manager != null) {
                        manager.onShown = new LoadFaceAction(fragment, fileName);
                    }
                    if (InterstitialAdManager.instance == null) {
                        InterstitialAdManager.instance = new InterstitialAdManager();
                    }
                    InterstitialAdManager instance = InterstitialAdManager.instance;
                    if (instance != null) instance.showAd(fragment.requireActivity());
                }
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.btnDownload.setBackgroundResource(R.drawable.btn_green_rounded);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.btnDownload.setText(fragment.getString(R.string.download_succeed));
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A later tap now goes through action 0 of MultiActionClickListener with this same file
        // name.
        binding.btnDownload.setOnClickListener(new MultiActionClickListener(0, fragment, fileName));
    }

}
