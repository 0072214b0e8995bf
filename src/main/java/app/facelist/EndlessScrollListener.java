package app.facelist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
* The listener for Endless Scrolling, to leverage {@link RecyclerView}
* */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;
    // Number of pages requested so far
    public int currentPage = 0;
    /**
     * Items left beyond the last visible position before another page is requested; set to five
     * rows' worth of items.
     */
    public int visibleThreshold;
    public GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Five times the grid's span count, so the trigger distance grows with the grid's width;
        // 3 gives 15 items.
        visibleThreshold = layoutManager.getSpanCount() * 5;
    }

    /**
     * Runs on each scroll. Requests the next page at most once per load: loading stays true until
     * the item count grows.
     */
    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;

        Intrinsics.checkNotNullParameter(view, "view");

        int totalItemCount = layoutManager.getItemCount();
        // The local shadows the field, so the instanceof tests below check the grid manager held
        // by the field.
        LinearLayoutManager layoutManager = this.layoutManager;

        // A GridLayoutManager variable can never hold a StaggeredGridLayoutManager, so this branch
        // is not taken with the shown field type.
        if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) (Object) layoutManager;
            int spanCount = staggeredManager.getSpanCount();
            int[] lastVisibleItemPositions = new int[spanCount];
            // Last visible position of every span
            staggeredManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            int length = lastVisibleItemPositions.length;
            int i = length;
            int j = 0;
            while (j < i) {
                int item = lastVisibleItemPositions[j];
                // Keeps the largest position seen; the first span's value is taken as is, so e.g.
                // spans {4, 9, 7} give 9.
                item = (j == 0) ? item : (item > lastVisibleItemPosition) ? item : lastVisibleItemPosition;
                lastVisibleItemPosition = item;
                j++;
            }
        } else if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            // Last visible item position; its result is compared with totalItemCount below.
            lastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < this.previousTotalItemCount) {
            // A shrunk list restarts paging; loading is forced back on only when the list became
            // empty, so no load fires until items arrive.
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // Any growth in the count ends the wait, even if fewer items than a full page arrived.
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore();
            loading = true;
        }
    }

    // Override this method to handle the call to load more
    public abstract void onLoadMore();
}
