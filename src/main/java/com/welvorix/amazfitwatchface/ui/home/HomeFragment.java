/*
 * Shows a three-column grid of watch faces that a HomeViewModel loads page by page, with
 * pull-to-refresh, scroll-driven loading of further pages and an optional adaptive banner ad. The
 * view model and the analytics instance are created lazily on first use. The constructor builds
 * the four LiveData observers once, and onViewCreated attaches them to the view model's faces,
 * loading, loading-state and error data under the view lifecycle. reloadFirstPage resets both this
 * fragment's page counter and the scroll listener's counters before asking the view model for page
 * 0. While started, the fragment is registered on the default EventBus, so a MessageEvent can hide
 * the shimmer placeholder.
 */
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

import callbacks.LoadingStateObserver;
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

import androidx.appcompat.app.ActionBar;

import events.MessageEvent;

import app.facelist.AdsInitListener;
import app.facelist.EndlessScrollListener;
import app.facelist.ErrorObserver;
import app.facelist.FaceDetailNavigator;
import app.facelist.HomeScrollListener;
import app.facelist.HomeViewModel;
import app.facelist.WatchFaceAdapter;

import feed.FacesObserver;

import kotlin.Lazy;

import storage.pack.CommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.android.material.transition.MaterialSharedAxis;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.crypto.codec.ViewModelHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import prefs.ConfigStore;

import status.StateObserver;

public final class HomeFragment extends Fragment {
    public static final int FIRST_PAGE = 0;
    public FragmentHomeBinding binding;
    public WatchFaceAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Set to true when a first-page reload starts.
     */
    public boolean loadingInProgress;
    public HomeScrollListener loadMoreListener;
    /**
     * Page index handed to the view model; reloadFirstPage puts it back to FIRST_PAGE.
     */
    public int currentPage;
    /**
     * Kept in a field and built only while null, so later views of the same fragment instance
     * reuse one request.
     */
    public AdRequest adRequest;
    public NavController navController;
    public AdView adView;
    /**
     * Passed to each new WatchFaceAdapter; as a field it outlives a destroyed view and is handed
     * to the adapter of the next one.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Both Lazy fields resolve their value on the first getValue call and return that same value
     * afterwards.
     */
    public final Lazy firebaseAnalytics;
    public final Lazy viewModel;
    /**
     * The observers are built once per fragment instance and reused for every view it creates.
     */
    public final FacesObserver facesObserver;
    public final StateObserver loadingObserver;
    public final LoadingStateObserver loadingStateObserver;
    public final ErrorObserver errorObserver;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = inflater;
        // A null inflater argument falls back to the fragment's own inflater.
        if (layoutInflater == null) {
            layoutInflater = getLayoutInflater();
        }
        // Inflated with no parent and without attaching, so the fragment manager adds the returned
        // view to its container.
        View view = layoutInflater.inflate(R.layout.fragment_home, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // names that view; for example, a missing recycler_view leaves id at R.id.recycler_view.
        int id = R.id.cardViewAds;
        // The card view, iv_empty and tv_empty must exist, but only their presence is checked;
        // they are not stored in the binding.
        if ((CardView) CommonUtils.findChildView(view, R.id.cardViewAds) != null) {
            id = R.id.flAddWrapper;
            FrameLayout flAddWrapper = (FrameLayout) CommonUtils.findChildView(view, R.id.flAddWrapper);
            if (flAddWrapper != null) {
                id = R.id.flAdsContainer;
                FrameLayout flAdsContainer = (FrameLayout) CommonUtils.findChildView(view, R.id.flAdsContainer);
                if (flAdsContainer != null) {
                    id = R.id.group_empty;
                    Group groupEmpty = (Group) CommonUtils.findChildView(view, R.id.group_empty);
                    if (groupEmpty != null) {
                        id = R.id.iv_empty;
                        if ((ImageView) CommonUtils.findChildView(view, R.id.iv_empty) != null) {
                            id = R.id.progress_loadmore;
                            ProgressBar progressLoadMore = (ProgressBar) CommonUtils.findChildView(view, R.id.progress_loadmore);
                            if (progressLoadMore != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) CommonUtils.findChildView(view, R.id.recycler_view);
                                if (recyclerView != null) {
                                    id = R.id.shimmer_view_container;
                                    ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) CommonUtils.findChildView(view,
                                            R.id.shimmer_view_container);
                                    if (shimmerViewContainer != null) {
                                        id = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CommonUtils.findChildView(view,
                                                R.id.swipeRefreshLayout);
                                        if (swipeRefreshLayout != null) {
                                            id = R.id.tv_empty;
                                            if ((TextView) CommonUtils.findChildView(view, R.id.tv_empty) != null) {
                                                // The layout's root must be a FrameLayout, or this
                                                // cast throws ClassCastException.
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
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so any Up arrow or title left by another screen is replaced;
        // nothing changes unless the host is a MainActivity.
        FragmentActivity fragmentActivity = getActivity();
        MainActivity activity;
        if (fragmentActivity instanceof MainActivity) {
            activity = (MainActivity) fragmentActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        if (activity != null) {
            Context context = getContext();
            // The title is set to null when no context is available.
            activity.setTitle(context != null ? context.getString(R.string.app_name) : null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the two calls paired, since
        // EventBus throws when an object is registered twice; events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws if no NavController is found on this view or its ancestors.
        navController = Navigation.findNavController(view);
        Context context = requireContext();
        String[] lang = getResources().getStringArray(R.array.lang);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_expandable_list_item_1, lang);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        FaceDetailNavigator faceDetailNavigator = new FaceDetailNavigator(this);
        // Three columns per row.
        GridLayoutManager manager = gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(manager);
        WatchFaceAdapter faceAdapter = adapter = new WatchFaceAdapter(items, requireContext(), faceDetailNavigator);
        binding.recyclerView.setAdapter(faceAdapter);
        // The listener is also kept in loadMoreListener so that reloadFirstPage can reset its
        // counters.
        HomeScrollListener scrollListener = loadMoreListener = new HomeScrollListener(this, gridLayoutManager);
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // The observers are reused across views, and tying them to the view lifecycle removes them
        // when a view is destroyed, before the next view observes again.
        getViewModel().getWatchFaces().observe(getViewLifecycleOwner(), facesObserver);
        getViewModel().getLoading().observe(getViewLifecycleOwner(), loadingObserver);
        getViewModel().getLoadingState().observe(getViewLifecycleOwner(), loadingStateObserver);
        getViewModel().getErrorMessage().observe(getViewLifecycleOwner(), errorObserver);

        // The banner needs mb6_enable_ads, enable_ads, enable_banner_ads and
        // miband6_enable_banner_ads all true and no active pro flag; if any one check fails,
        // control falls through and hides the wrapper.
        if (FirebaseRemoteConfig.getInstance().getBoolean("mb6_enable_ads") && !ConfigStore.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
            boolean enableBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_banner_ads");

            if (FirebaseRemoteConfig.getInstance().getBoolean("miband6_enable_banner_ads") && enableAds && enableBannerAds) {
                // Called again each time a view is created with ads enabled.
                MobileAds.initialize(requireContext(), new AdsInitListener());
                adView = new AdView(requireContext());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // The size is computed before the ad view is added, so the container may not be
                // laid out yet; getAdSize handles a zero width.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                binding.flAdsContainer.addView(adView);
                if (adRequest == null) {
                    adRequest = new AdRequest.Builder().build();
                }
                if (adRequest != null) {
                    adView.loadAd(adRequest);
                }
                binding.flAddWrapper.setVisibility(View.VISIBLE);
                // Returning here skips the line below that hides the ad wrapper.
                return;
            }
        }
        binding.flAddWrapper.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroyView() {
        // The banner belongs to this view; a new view builds its own.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    /**
     * Requires onViewCreated to have run, because loadMoreListener is null before then and the
     * field writes below would throw NullPointerException.
     */
    public final void reloadFirstPage() {
        loadingInProgress = true;
        EndlessScrollListener listener = loadMoreListener;
        // The listener's item count, page and loading flag are zeroed here, which keeps it in step
        // with this fragment's page counter.
        listener.previousTotalItemCount = 0;
        listener.currentPage = 0;
        listener.loading = true;
        currentPage = FIRST_PAGE;
        getViewModel().loadData(currentPage, Boolean.TRUE);
    }

    /**
     * MAIN thread mode keeps the view calls below on the UI thread, and registration only between
     * onStart and onStop means the binding exists when this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        // A loading state that was never set counts as null, so the shimmer stops only when it
        // is explicitly false.
        Object value = getViewModel().getLoadingState().getValue();
        if (Boolean.FALSE.equals(value)) {
            binding.shimmerViewContainer.stopShimmer();
            binding.shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Forward motion along the X axis on enter and exit, backward motion on reenter and
        // return.
        MaterialSharedAxis forwardTransition = new MaterialSharedAxis(MaterialSharedAxis.X, true);
        setEnterTransition(forwardTransition);
        MaterialSharedAxis secondForwardTransition = new MaterialSharedAxis(MaterialSharedAxis.X, true);
        setExitTransition(secondForwardTransition);
        MaterialSharedAxis backwardTransition = new MaterialSharedAxis(MaterialSharedAxis.X, false);
        setReenterTransition(backwardTransition);
        MaterialSharedAxis secondBackwardTransition = new MaterialSharedAxis(MaterialSharedAxis.X, false);
        setReturnTransition(secondBackwardTransition);
        if ("miband6".equals("huawgt")) {
            currentPage = ConfigStore.getInt(0, "LAST_REQUEST_PAGE");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setHasOptionsMenu(false);
        // The menu must hold at least three items, because getItem throws
        // IndexOutOfBoundsException for a missing index before any null check is reached.
        MenuItem sortItem = menu.getItem(0);
        if (sortItem != null) {
            sortItem.setVisible(!"miband6".equals("huawgt"));
        }
        MenuItem filterItem = menu.getItem(1);
        if (filterItem != null) {
            filterItem.setVisible(!"miband6".equals("huawgt"));
        }
        MenuItem favoriteItem = menu.getItem(2);
        if (favoriteItem != null) {
            favoriteItem.setVisible(!"miband6".equals("huawgt"));
        }
    }

    /**
     * Returns an anchored adaptive banner size whose width in dp is the container width, or the
     * screen width when the container is not yet measured. For example, a width of 0, 1080 screen
     * pixels and a density of 2.75 give 1080 / 2.75 = 392.7, which is cut to 392 dp.
     */
    private AdSize getAdSize() {
        Activity activity = getActivity();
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
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast truncates and does not round.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Each observer built here receives this fragment, so they all act on the same instance.
     */
    public HomeFragment() {
        // The Firebase instance is fetched only when invoke runs, so requireContext() is not
        // called by the constructor itself.
        final class AnalyticsProvider extends Lambda implements Function0 {
            public AnalyticsProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return FirebaseAnalytics.getInstance(HomeFragment.this.requireContext());
            }
        }
        firebaseAnalytics = ViewModelHelper.createSynchronizedLazy(new AnalyticsProvider());
        viewModel = ViewModelHelper.createSynchronizedLazy(new HomeViewModelProvider(this));
        facesObserver = new FacesObserver(this);
        loadingObserver = new StateObserver(this);
        loadingStateObserver = new LoadingStateObserver(this);
        errorObserver = new ErrorObserver(this);
    }

    /**
     * The first call creates the view model through HomeViewModelProvider; later calls return that
     * same instance.
     */
    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }
}
