/*
 * Opens a single-choice dialog listing the installation_method string array, with the stored
 * method index preselected. Taps on rows only update a shared IntRef through
 * InstallationMethodSelectListener. The choice is saved only when OK runs
 * InstallationMethodConfirmListener, so closing the dialog any other way keeps the stored value.
 */
package app.detail;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import prefs.ConfigStore;

public final class InstallationMethodDialogListener implements View.OnClickListener {
    public final FaceDetailFragment fragment;
    /**
     * OnClick listener showing a dialog in order to allow the user to select
     * an installation method.
     */
    public InstallationMethodDialogListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        int initialCheckedItem = 0;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        initialCheckedItem = ConfigStore.getIntVal(initialCheckedItem, "SELECTED_INSTALLATION_METHOD");
        IntRef selectedIndex = new IntRef();
        // If nothing has been stored, the index is 0 and the first option is preselected.
        selectedIndex.element = ConfigStore.getIntVal(initialCheckedItem, "SELECTED_INSTALLATION_METHOD");
        String[] options = fragment.getResources().getStringArray(R.array.installation_method);
        Intrinsics.checkNotNullExpressionValue(options, "resources.getStringArray\u2026rray.installation_method)");
        AlertDialog.Builder builder = new AlertDialog.Builder(
            new ContextThemeWrapper(fragment.getContext(), R.style.AlertDialogCustom));
        builder.setTitle(fragment.getString(R.string.installation_method));
        // Both listeners get the same IntRef instance, and that shared object is how the tapped
        // row reaches the OK handler.
        builder.setSingleChoiceItems(options, selectedIndex.element, new InstallationMethodSelectListener(selectedIndex));
        builder.setPositiveButton(fragment.getString(R.string.ok), new InstallationMethodConfirmListener(selectedIndex, fragment));
        builder.create().show();
    }

}
