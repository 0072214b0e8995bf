package callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Observes the first page's loading state: the shimmer runs while it loads; when it ends the shimmer and the
 * pull-to-refresh spinner stop.
 */
public final class LoadingStateObserver implements Observer<Boolean> {
    public final HomeFragment fragment;

    public LoadingStateObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        // A null value counts as not loading, so the shimmer stops rather than running on.
        if (Boolean.TRUE.equals(loading)) {
            fragment.binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            fragment.binding.shimmerViewContainer.startShimmer();
        } else {
            fragment.binding.shimmerViewContainer.stopShimmer();
            fragment.binding.shimmerViewContainer.setVisibility(View.GONE);
            // This is what ends a refresh started by HomeRefreshListener, whether the load
            // succeeded or not.
            fragment.binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
