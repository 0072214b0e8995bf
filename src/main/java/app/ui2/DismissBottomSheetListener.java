/*
 * Dismisses a bottom sheet on click and does nothing else, the same behaviour as
 * BottomSheetCloseListener.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissBottomSheetListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;

    public DismissBottomSheetListener(BottomSheetDialog bottomsheet) {
        this.bottomSheet = bottomsheet;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheet = this.bottomSheet;
        // Throws on click when the sheet given to the constructor was null.
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        bottomSheet.dismiss();
    }
}
