package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Pull to refresh on the home grid: reloads the list from its first page.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The spinner keeps turning until loading turns false, when LoadingStateObserver stops it.
        fragment.reloadFirstPage();
    }
}
