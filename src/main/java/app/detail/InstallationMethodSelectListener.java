/*
 * Records the row index tapped in the installation method dialog into a shared IntRef, without
 * closing the dialog or saving anything; the OK handler reads it later.
 */
package app.detail;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class InstallationMethodSelectListener implements DialogInterface.OnClickListener {
    public final IntRef selectedIndex;
    public InstallationMethodSelectListener(IntRef selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        selectedIndex.element = which;
    }
}
