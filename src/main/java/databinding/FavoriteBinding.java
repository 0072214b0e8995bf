/*
 * Typed access to the favourites screen's views: a list, a loading placeholder and an empty-state
 * text. inflate builds the layout detached, and bind casts the root to FrameLayout and finds the
 * three children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.fragment_favorite, written by hand: the build has no binding generator. */
public final class FavoriteBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    /**
     * A ShimmerFrameLayout, so callers can start and stop its shimmer animation without casting.
     */
    public final ShimmerFrameLayout loadingView;
    public final TextView tvEmpty;

    public FavoriteBinding(FrameLayout root, RecyclerView recyclerView, ShimmerFrameLayout loadingView, TextView tvEmpty) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.tvEmpty = tvEmpty;
    }

    public static FavoriteBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_favorite, null, false));
    }

    public static FavoriteBinding bind(View view) {
        // A child of a different type than its field throws ClassCastException here, and an absent
        // id gives a null field.
        return new FavoriteBinding((FrameLayout) view, view.findViewById(R.id.recycler_view), view.findViewById(R.id.loading_view), view.findViewById(R.id.tv_empty));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
