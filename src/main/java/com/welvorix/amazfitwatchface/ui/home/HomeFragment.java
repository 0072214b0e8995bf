package com.welvorix.amazfitwatchface.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.ErrorStateObserver;
import callbacks.HomeRefreshListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import databinding.FragmentHomeBinding;

import e.a_2;

import events.MessageEvent;

import app.facelist.AdsInitListener;
import app.facelist.EndlessScrollListener;
import app.facelist.ErrorObserver;
import app.facelist.FaceDetailNavigator;
import app.facelist.HomeScrollListener;
import app.facelist.HomeViewModel;
import app.facelist.WatchFaceAdapter;

import feed.FacesObserver;

import gb.j_2;

import storage.pack.w0_2;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import prefs.ConfigStore;

import status.StateObserver;

/**
 * Home screen: a paged grid of watch faces with pull-to-refresh, load-more on scroll and an
 * optional banner ad. The observers are final fields built once in the constructor.
 */
public final class HomeFragment extends Fragment {
    public static final int FIRST_PAGE = 0;
    public FragmentHomeBinding binding;
    public WatchFaceAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public boolean loadingInProgress;
    public HomeScrollListener loadMoreListener;
    public int currentPage;
    public AdRequest adRequest;
    public NavController navController;
    public AdView adView;
    public ArrayList items = new ArrayList<>();
    public final j_2 firebaseAnalytics;
    public final j_2 viewModel;
    public final FacesObserver dataObserver;
    public final StateObserver stateObserver;
    public final ErrorStateObserver errorObserver;
    public final ErrorObserver emptyObserver;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = this.mLayoutInflater;
        if (layoutInflater == null) {
            layoutInflater = E(null);
            this.mLayoutInflater = layoutInflater;
        }
        // Inflated without a parent; the returned root is attached by the fragment host, not here.
        View view = layoutInflater.inflate(R.layout.fragment_home, null, false);
        // id always holds the view being checked, so the exception below names the first missing
        // one; cardViewAds, iv_empty and tv_empty must exist even though the binding does not keep
        // them.
        int id = R.id.cardViewAds;
        if ((CardView) w0_2.g(view, R.id.cardViewAds) != null) {
            id = R.id.flAddWrapper;
            FrameLayout flAddWrapper = (FrameLayout) w0_2.g(view, R.id.flAddWrapper);
            if (flAddWrapper != null) {
                id = R.id.flAdsContainer;
                FrameLayout flAdsContainer = (FrameLayout) w0_2.g(view, R.id.flAdsContainer);
                if (flAdsContainer != null) {
                    id = R.id.group_empty;
                    Group groupEmpty = (Group) w0_2.g(view, R.id.group_empty);
                    if (groupEmpty != null) {
                        id = R.id.iv_empty;
                        if ((ImageView) w0_2.g(view, R.id.iv_empty) != null) {
                            id = R.id.progress_loadmore;
                            ProgressBar progressLoadMore = (ProgressBar) w0_2.g(view, R.id.progress_loadmore);
                            if (progressLoadMore != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) w0_2.g(view, R.id.recycler_view);
                                if (recyclerView != null) {
                                    id = R.id.shimmer_view_container;
                                    ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) w0_2.g(view,
                                            R.id.shimmer_view_container);
                                    if (shimmerViewContainer != null) {
                                        id = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) w0_2.g(view,
                                                R.id.swipeRefreshLayout);
                                        if (swipeRefreshLayout != null) {
                                            id = R.id.tv_empty;
                                            if ((TextView) w0_2.g(view, R.id.tv_empty) != null) {
                                                FrameLayout root = (FrameLayout) view;
                                                binding = new FragmentHomeBinding(root, flAddWrapper, flAdsContainer,
                                                        groupEmpty, progressLoadMore, recyclerView,
                                                        shimmerViewContainer, swipeRefreshLayout);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required child is missing, so inflation never returns a partial
        // binding.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void I() {
        X = true;
        FragmentActivity fragmentActivity = l();
        MainActivity activity;
        // Only a MainActivity host gets its action bar and title changed; any other host is left
        // untouched.
        if (fragmentActivity instanceof MainActivity) {
            activity = (MainActivity) fragmentActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            a_2 actionBar = activity.s();
            if (actionBar != null) {
                actionBar.a(false);
            }
        }
        if (activity != null) {
            Context context = n();
            // With no context the title is set to null rather than skipped.
            activity.setTitle(context != null ? context.getString(R.string.app_name) : null);
        }
    }

    @Override
    public final void K() {
        X = true;
        zc.b_2.b().i(this);
    }

    @Override
    public final void L() {
        X = true;
        zc.b_2.b().k(this);
    }

    @Override
    public final void M(View view) {
        // Throws if the view has no NavController, so this view must sit inside a navigation host.
        navController = Navigation.findNavController(view);
        Context context = W();
        String[] lang = r().getStringArray(R.array.lang);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_expandable_list_item_1, lang);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        FaceDetailNavigator faceDetailNavigator = new FaceDetailNavigator(this);
        n();
        GridLayoutManager manager = gridLayoutManager = new GridLayoutManager();
        binding.recyclerView.setLayoutManager(manager);
        WatchFaceAdapter faceAdapter = adapter = new WatchFaceAdapter(items, W(), faceDetailNavigator);
        binding.recyclerView.setAdapter(faceAdapter);
        // Kept in a field so reloadFirstPage can reset its paging counters.
        HomeScrollListener scrollListener = loadMoreListener = new HomeScrollListener(this, gridLayoutManager);
        binding.recyclerView.h(scrollListener);
        binding.swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        getViewModel().data.observe(v(), dataObserver);
        getViewModel().state.observe(v(), stateObserver);
        getViewModel().error.observe(v(), errorObserver);
        getViewModel().empty.observe(v(), emptyObserver);

        // A banner is shown only when all four remote flags are true and the pro version is not
        // active; every other case hides the ad wrapper.
        if (q9.c_2.d().c("mb6_enable_ads") && !ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            boolean enableAds = q9.c_2.d().c("enable_ads");
            boolean enableBannerAds = q9.c_2.d().c("enable_banner_ads");

            if (q9.c_2.d().c("miband6_enable_banner_ads") && enableAds && enableBannerAds) {
                MobileAds.initialize(W(), new AdsInitListener());
                adView = new AdView(W());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // Computed before the view is added, when the container may still have zero width;
                // getAdSize falls back to the screen width.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                binding.flAdsContainer.addView(adView);
                // The request is built once and reused on later view creations, since the field
                // outlives the view.
                if (adRequest == null) {
                    adRequest = new AdRequest.Builder().build();
                }
                if (adRequest != null) {
                    adView.loadAd(adRequest);
                }
                binding.flAddWrapper.setVisibility(View.VISIBLE);
                // Returning here keeps the wrapper visible; falling through hides it.
                return;
            }
        }
        binding.flAddWrapper.setVisibility(View.GONE);
    }

    /**
     * Must run after the scroll listener exists, or the field read below throws. Resetting the
     * listener's totals and page to zero lets load-more count again from the first page.
     */
    public final void reloadFirstPage() {
        loadingInProgress = true;
        EndlessScrollListener listener = loadMoreListener;
        listener.previousTotal = 0;
        listener.currentPage = 0;
        listener.loading = true;
        currentPage = FIRST_PAGE;
        getViewModel().loadPage(currentPage, Boolean.TRUE);
    }

    @zc.i_2(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        // An error value that was never set counts as null, so the shimmer stops only when error
        // is explicitly false.
        Object value = getViewModel().error.e;
        if (Boolean.FALSE.equals(value == LiveData.NOT_SET ? null : value)) {
            binding.shimmerViewContainer.e();
            binding.shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void y(Bundle bundle) {
        super.y(bundle);
        g7.d_2 forwardTransition = new g7.d_2(true);
        j().i = forwardTransition;
        g7.d_2 secondForwardTransition = new g7.d_2(true);
        j().k = secondForwardTransition;
        g7.d_2 backwardTransition = new g7.d_2(false);
        j().l = backwardTransition;
        g7.d_2 secondBackwardTransition = new g7.d_2(false);
        j().j = secondBackwardTransition;
        // Always false with these literals, so the saved page is never restored and currentPage
        // stays 0.
        if ("miband6".equals("huawgt")) {
            currentPage = ConfigStore.getInt(0, "LAST_REQUEST_PAGE");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Needs at least three menu items; the null checks do not cover a shorter menu. With these
        // literals all three items are always visible.
        b0(false);
        MenuItem sync = menu.getItem(0);
        if (sync != null) {
            sync.setVisible(!"miband6".equals("huawgt"));
        }
        MenuItem second = menu.getItem(1);
        if (second != null) {
            second.setVisible(!"miband6".equals("huawgt"));
        }
        MenuItem third = menu.getItem(2);
        if (third != null) {
            third.setVisible(!"miband6".equals("huawgt"));
        }
    }

    /**
     * Adaptive banner width in dp. Example: container not yet laid out (width 0), screen 1080 px,
     * density 2.75, giving 1080 / 2.75 = 392 dp.
     */
    private AdSize getAdSize() {
        Activity activity = l();
        WindowManager windowManager;
        Display display;
        if (activity != null && (windowManager = activity.getWindowManager()) != null) {
            display = windowManager.getDefaultDisplay();
        } else {
            display = null;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(outMetrics);
        }
        float density = outMetrics.density;
        float adWidthPixels = binding.flAdsContainer.getWidth();
        // Zero width means the container has no layout yet, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(W(), adWidth);
    }

    public HomeFragment() {
        new ArrayList<>();
        // The Firebase instance is fetched only when invoke runs, so W() is not called by the
        // constructor itself.
        final class AnalyticsProvider extends ub.j_2 implements tb.a_2 {
            public AnalyticsProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return FirebaseAnalytics.getInstance(HomeFragment.this.W());
            }
        }
        firebaseAnalytics = a0.c_2.g(new AnalyticsProvider());
        viewModel = a0.c_2.g(new HomeViewModelProvider(this));
        dataObserver = new FacesObserver(this);
        stateObserver = new StateObserver(this);
        errorObserver = new ErrorStateObserver(this);
        emptyObserver = new ErrorObserver(this);
    }

    /**
     * Casts whatever the provider produced; anything other than a HomeViewModel throws
     * ClassCastException.
     */
    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }
}
