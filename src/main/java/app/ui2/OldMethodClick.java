/*
 * Runs the callback and then closes the bottom sheet when clicked, in the same order as mode 0 of
 * MultiActionClick.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OldMethodClick implements View.OnClickListener {
    public final Function0 onOldMethod;
    public final BottomSheetDialog bottomSheet;

    public OldMethodClick(BottomSheetDialog bottomSheet, Function0 onOldMethod) {
        this.onOldMethod = onOldMethod;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        Function0 onOldMethod = this.onOldMethod;
        BottomSheetDialog bottomSheet = this.bottomSheet;
        Intrinsics.checkNotNullParameter(onOldMethod, "$onOldMethod");
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        // The callback runs before dismiss, so if it throws the sheet stays open.
        onOldMethod.invoke();
        bottomSheet.dismiss();
    }
}
