/*
 * Drives a shimmer loading placeholder on the favorites screen from a Boolean value, and forwards
 * fetch failures to RemoteConfigManager.
 */
package app.callback;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment;

import databinding.FavoriteBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * onChanged expects a FavoriteFragment target and onFailure a RemoteConfigManager, so each instance suits only one
 * of the two.
 */
public final class LoadingObserver implements OnFailureListener, Observer {
    public final Object target;

    public LoadingObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        FavoriteFragment fragment = (FavoriteFragment) target;
        Boolean loading = (Boolean) obj;
        // Unboxing a null Boolean here throws NullPointerException.
        if (loading) {
            FavoriteBinding binding = fragment.binding;
            // Each access re-reads the binding, and a null binding throws the
            // uninitialized-property exception.
            if (binding == null) {
                // If that call returns, throw null still raises NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // True starts the shimmer and later shows the view; false stops it and hides the view.
            binding.loadingView.startShimmer();
        } else {
            FavoriteBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.loadingView.stopShimmer();
        }
        FavoriteBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // GONE removes the placeholder from layout, not just from sight.
        binding.loadingView.setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFailure(Exception e) {
        // Forwards the exception with the target as the manager argument.
        RemoteConfigManager.onFetchFailed((RemoteConfigManager) target, e);
    }
}
