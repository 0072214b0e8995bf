/*
 * Closes the given bottom sheet when the bound view is clicked; the sheet reference is held for as
 * long as the listener lives.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetCloseListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;

    public BottomSheetCloseListener(BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheet = this.bottomSheet;
        // A null sheet passed to the constructor is only detected here, on click, where the check
        // throws before dismiss runs.
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        bottomSheet.dismiss();
    }
}
