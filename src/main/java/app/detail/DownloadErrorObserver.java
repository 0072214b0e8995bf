/*
 * On a failed download, brings back the fragment's download button, hides the progress layout and
 * shows an error toast. The toast text is the localized retry message, a colon and the observed
 * value, e.g. "<message>: timeout".
 */
package app.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.FragmentFaceDetailBinding;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastHelper;

public final class DownloadErrorObserver implements Observer {
    public final FaceDetailFragment fragment;

    public DownloadErrorObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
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
        // The value is joined by string concatenation, so a null value shows as the text null.
        ToastHelper.error(fragment.requireContext(), fragment.getString(R.string.download_error_try_again) + ": " + value).show();
    }
}
