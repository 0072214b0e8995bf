package app.callback;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment;

import databinding.FavoriteBinding;

/**
 * b expects a FavoriteFragment target and c a RemoteConfigManager, so each instance suits only one
 * of the two.
 */
public final class LoadingObserver implements d6.f_2, androidx.lifecycle.q_2 {
    public final Object target;

    public LoadingObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void b(Object obj) {
        FavoriteFragment fragment = (FavoriteFragment) target;
        Boolean loading = (Boolean) obj;
        // A null value fails here on unboxing.
        if (loading) {
            FavoriteBinding binding = fragment.binding;
            if (binding == null) {
                // If n returns, throw null still raises NullPointerException.
                ub.i_2.n("binding");
                throw null;
            }
            binding.loadingView.d();
        } else {
            FavoriteBinding binding = fragment.binding;
            if (binding == null) {
                ub.i_2.n("binding");
                throw null;
            }
            binding.loadingView.e();
        }
        FavoriteBinding binding = fragment.binding;
        if (binding == null) {
            ub.i_2.n("binding");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        binding.loadingView.setVisibility(loading.booleanValue() ? 0 : 8);
    }

    @Override
    public final void c(Exception e) {
        RemoteConfigManager.b((RemoteConfigManager) target, e);
    }
}
