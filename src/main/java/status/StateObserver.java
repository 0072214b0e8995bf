package status;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Observes the loading of a further page: the load-more spinner shows while it loads.
 */
public final class StateObserver implements Observer<Boolean> {
    public final HomeFragment fragment;

    public StateObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        // Boolean.TRUE.equals treats a null value as not loading, which hides the spinner instead
        // of failing on unboxing.
        fragment.binding.progressLoadmore.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }
}
