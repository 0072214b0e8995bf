package app.detail;

import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.DetailBinding;
import toast.ToastHelper;

/**
 * Download failure: restores the button, hides progress and shows an error toast.
 */
public final class DownloadErrorObserver implements androidx.lifecycle.q_2 {
    public final FaceDetailFragment fragment;

    public DownloadErrorObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object value) {
        int flag = FaceDetailFragment.DEFAULT_FLAG;
        ub.i_2.f("this$0", fragment);
        DetailBinding binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        binding.btnDownload.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        binding.layoutProgress.setVisibility(View.GONE);
        // Uses the fragment's required context; a detached fragment throws here.
        ToastHelper.error(fragment.W(), fragment.u(R.string.download_error_try_again)).show();
    }
}
