/*
 * Exposes the inflated activity_main layout through root or getRoot(); the layout's root view must
 * be a FrameLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welvorix.amazfitwatchface.miband6.R;

/** View binding of R.layout.activity_main, written by hand: the build has no binding generator. */
public final class ActivityMainBinding {
    public final FrameLayout root;

    public ActivityMainBinding(FrameLayout root) {
        this.root = root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and not attached, so whoever shows it must add it,
        // for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding((FrameLayout) view);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
