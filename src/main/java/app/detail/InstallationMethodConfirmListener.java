package app.detail;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import app.util.AppUtils;
import prefs.ConfigStore;

/**
 * Runs on OK: saves the chosen index and logs it.
 */
public final class InstallationMethodConfirmListener implements DialogInterface.OnClickListener {
    public final ub.u_2 selectedIndex;
    public final FaceDetailFragment fragment;
    public InstallationMethodConfirmListener(ub.u_2 selectedIndex, FaceDetailFragment fragment) {
        this.selectedIndex = selectedIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = FaceDetailFragment.DEFAULT_FLAG;
        ub.i_2.f("$selectedIndex", selectedIndex);
        ub.i_2.f("this$0", fragment);
        // Dismisses first, so the dialog closes even if saving or logging throws.
        dialog.dismiss();
        // Persists the index last touched by the selection listener, or the initial value if none
        // was touched.
        ConfigStore.setIntVal(selectedIndex.e, "SELECTED_INSTALLATION_METHOD");
        FirebaseAnalytics analytics = (FirebaseAnalytics)fragment.firebaseAnalytics.getValue();
        ub.i_2.e("analytics", analytics);
        // The index is sent as a string parameter, e.g. 1 becomes "1".
        AppUtils.logEventWithParam(analytics, "change_installation_method", "method_selected", String.valueOf(selectedIndex.e));
    }
}
