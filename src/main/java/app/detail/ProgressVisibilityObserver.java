/*
 * Observes a download-in-progress flag for the face detail screen. When the flag becomes true, it
 * hides the download button, shows the progress layout and resets the progress text to "0%".
 * False, null or any non-Boolean value leaves the views unchanged.
 */
package app.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.jvm.internal.Intrinsics;

import databinding.FragmentFaceDetailBinding;

public final class ProgressVisibilityObserver implements Observer {
    public final FaceDetailFragment fragment;

    public ProgressVisibilityObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object visible) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only the start of a download (true) changes the view; its end is the completion and
        // error observers' part.
        if (!Boolean.TRUE.equals(visible)) {
            return;
        }
        // Each view access re-reads binding and throws if the fragment's view binding was never
        // set, so the observer must only fire while the view exists.
        FragmentFaceDetailBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.btnDownload.setVisibility(View.GONE);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.layoutProgress.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.tvProgress.setText("0%");
    }
}
