package observers;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/**
 * Download progress: moves the detail screen's bar and shows the percent beside it.
 */
public final class DownloadProgressObserver implements Observer<Integer> {
    public final FaceDetailFragment fragment;

    public DownloadProgressObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer progress) {
        // progress is a percent and is unboxed here, so a null value throws.
        fragment.binding.progressBar.setProgress(progress);
        fragment.binding.tvProgress.setText(progress + "%");
    }
}
