/*
 * Endless-scroll listener for the home grid. When the base class reports the scroll threshold was
 * crossed, it asks the fragment's view model for the next page, advances the fragment's page
 * counter and logs a load_more analytics event with that page number.
 */
package app.facelist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScrollListener extends EndlessScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment homeFragment, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = homeFragment;
    }

    @Override
    public final void onLoadMore() {
        HomeFragment homeFragment = fragment;
        homeFragment.loadingInProgress = false;
        // Counts from the fragment's own currentPage, not the base class's field; e.g. fragment
        // page 2 requests page 3 and then stores 3.
        int nextPage = homeFragment.currentPage + 1;
        homeFragment.getViewModel().loadData(nextPage, Boolean.FALSE);
        homeFragment.currentPage = nextPage;
        FirebaseAnalytics analytics = (FirebaseAnalytics) homeFragment.firebaseAnalytics.getValue();
        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
        AppUtils.logEventWithParam(analytics, "load_more", "page", String.valueOf(nextPage));
    }
}
