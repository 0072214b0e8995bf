/*
 * No-argument callback that shows an error toast saying the app lacks a needed permission and
 * returns Unit; requireContext throws if the fragment is not attached when it runs.
 */
package app.detail;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import toast.ToastHelper;

public final class PermissionDeniedAction extends Lambda implements Function0 {
    public final FaceDetailFragment fragment;
    public PermissionDeniedAction(FaceDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ToastHelper.error(fragment.requireContext(), fragment.getString(R.string.app_does_not_have_permission)).show();
        return Unit.INSTANCE;
    }
}
