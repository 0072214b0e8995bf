package app.detail;

import android.content.Context;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import toast.ToastHelper;

/**
 * Callback for denied permission: shows an error toast and returns the unit value.
 */
public final class PermissionDeniedAction extends ub.j_2 implements tb.a_2 {
    public final FaceDetailFragment fragment;
    public PermissionDeniedAction(FaceDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Needs the fragment attached; the required-context call throws otherwise.
        ToastHelper.error((Context)fragment.W(), (CharSequence)fragment.u(R.string.app_does_not_have_permission)).show();
        return gb.m_2.a;
    }
}
