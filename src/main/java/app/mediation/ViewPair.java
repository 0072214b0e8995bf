package app.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.item_face_image, written by hand: the build has no binding generator. The root is also the child. */
public final class ViewPair {
    public final ImageView root;
    public final ImageView child;

    public ViewPair(ImageView root, ImageView child) {
        this.root = root;
        this.child = child;
    }

    public static ViewPair inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout params from XML are not
        // applied, and the caller adds the view.
        return bind(inflater.inflate(R.layout.item_face_image, null, false));
    }

    public static ViewPair bind(View view) {
        // The layout's root is itself the ImageView, so one cast fills both fields. Any other view
        // throws ClassCastException.
        return new ViewPair((ImageView) view, (ImageView) view);
    }

    public ImageView getRoot() {
        return root;
    }
}
