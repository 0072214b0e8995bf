package app.detail;

import android.content.DialogInterface;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/**
 * Tracks the radio choice in the shared holder only; nothing is saved until the confirm button.
 */
public final class InstallationMethodSelectListener implements DialogInterface.OnClickListener {
    public final ub.u_2 selectedIndex;
    public InstallationMethodSelectListener(ub.u_2 selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = FaceDetailFragment.DEFAULT_FLAG;
        ub.i_2.f("$selectedIndex", selectedIndex);
        // The index is shared with the confirm listener, which reads it when OK is pressed.
        selectedIndex.e = which;
    }
}
