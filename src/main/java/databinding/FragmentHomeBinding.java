/*
 * Typed access to the views of the home grid, including the shimmer placeholder and the
 * pull-to-refresh container that LoadingStateObserver and HomeRefreshListener work with. inflate
 * builds the layout detached, and bind casts the root to FrameLayout and finds the seven children
 * by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.fragment_home, written by hand: the build has no binding generator. */
public final class FragmentHomeBinding {
    public final FrameLayout root;
    public final FrameLayout flAddWrapper;
    public final FrameLayout flAdsContainer;
    /**
     * A Group's visibility is applied to every view it references, so one call shows or hides the
     * whole empty state.
     */
    public final Group groupEmpty;
    public final ProgressBar progressLoadmore;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * LoadingStateObserver turns off this view's refreshing spinner once loading ends.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentHomeBinding(FrameLayout root, FrameLayout flAddWrapper, FrameLayout flAdsContainer, Group groupEmpty, ProgressBar progressLoadmore, RecyclerView recyclerView, ShimmerFrameLayout shimmerViewContainer, SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.flAddWrapper = flAddWrapper;
        this.flAdsContainer = flAdsContainer;
        this.groupEmpty = groupEmpty;
        this.progressLoadmore = progressLoadmore;
        this.recyclerView = recyclerView;
        this.shimmerViewContainer = shimmerViewContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached, for the fragment to return from onCreateView.
        return bind(inflater.inflate(R.layout.fragment_home, null, false));
    }

    public static FragmentHomeBinding bind(View view) {
        // Some ids here are camelCase and others use underscores, so each lookup must match the id
        // exactly as the layout spells it. A view type that differs from its field throws
        // ClassCastException.
        return new FragmentHomeBinding((FrameLayout) view, view.findViewById(R.id.flAddWrapper), view.findViewById(R.id.flAdsContainer), view.findViewById(R.id.group_empty), view.findViewById(R.id.progress_loadmore), view.findViewById(R.id.recycler_view), view.findViewById(R.id.shimmer_view_container), view.findViewById(R.id.swipeRefreshLayout));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
