/*
 * Zero-argument callback that shows a toast carrying the fragment's no-permission string, built
 * with the fragment's context.
 */
package app.detail;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import toast.ToastHelper;

public final class PermissionDeniedToast extends Lambda<Unit> implements Function0<Unit> {
    public final FaceDetailFragment fragment;

    public PermissionDeniedToast(FaceDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        ToastHelper.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.app_does_not_have_permission)).show();
        return Unit.INSTANCE;
    }
}
