package app.detail;

import android.view.View;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import databinding.DetailBinding;

/**
 * On download start, hides the button and shows the progress block reset to 0%.
 */
public final class ProgressVisibilityObserver implements androidx.lifecycle.q_2 {
    public final FaceDetailFragment fragment;

    public ProgressVisibilityObserver(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object visible) {
        int flag = FaceDetailFragment.DEFAULT_FLAG;
        ub.i_2.f("this$0", fragment);
        // A null binding throws; the fragment is expected to have its view bound when this fires.
        DetailBinding binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        // 8 is View.GONE, the same constant used elsewhere for hiding.
        binding.btnDownload.setVisibility(8);
        binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        binding.layoutProgress.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        // The text resets to 0% but the bar itself is not reset here; completion resets it.
        binding.tvProgress.setText("0%");
    }
}
