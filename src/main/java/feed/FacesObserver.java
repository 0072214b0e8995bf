package feed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import java.util.List;

/**
 * Observes each loaded page of faces: a reload of the first page replaces the grid, a further page is appended;
 * an empty grid shows the empty state.
 */
public final class FacesObserver implements Observer<List<WatchFaceItem>> {
    public final HomeFragment fragment;

    public FacesObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WatchFaceItem> faces) {
        // While loadingInProgress is set, the arriving page replaces the grid's items instead of
        // adding to them.
        if (fragment.loadingInProgress) {
            fragment.items.clear();
        }
        // A null page adds nothing, but the grid and the empty state still refresh.
        if (faces != null) {
            fragment.items.addAll(faces);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.binding.groupEmpty.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
