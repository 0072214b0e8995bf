/*
 * Handles the OK button of the installation method dialog. It closes the dialog, stores the index
 * held in the shared IntRef under SELECTED_INSTALLATION_METHOD, and logs a
 * change_installation_method event with that index as text.
 */
package app.detail;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import prefs.ConfigStore;

public final class InstallationMethodConfirmListener implements DialogInterface.OnClickListener {
    public final IntRef selectedIndex;
    public final FaceDetailFragment fragment;
    public InstallationMethodConfirmListener(IntRef selectedIndex, FaceDetailFragment fragment) {
        this.selectedIndex = selectedIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        dialog.dismiss();
        // InstallationMethodSelectListener writes the same IntRef on each tap, so the saved value
        // is the last row picked, or the preselected index if no row was tapped.
        ConfigStore.setIntVal(selectedIndex.element, "SELECTED_INSTALLATION_METHOD");
        FirebaseAnalytics analytics = fragment.firebaseAnalytics.getValue();
        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
        AppUtils.logEventWithParam(analytics, "change_installation_method", "method_selected", String.valueOf(selectedIndex.element));
    }
}
