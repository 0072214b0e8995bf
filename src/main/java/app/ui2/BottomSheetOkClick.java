/*
 * Handles an OK click on a bottom sheet: it closes the sheet, runs the supplied action and then
 * stores true under the IGNORE_ZEPP_WARNING preference key.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import prefs.ConfigStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetOkClick implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;
    public final Function0 okClick;

    public BottomSheetOkClick(BottomSheetDialog bottomSheet, Function0 okClick) {
        this.bottomSheet = bottomSheet;
        this.okClick = okClick;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheet = this.bottomSheet;
        Function0 okClick = this.okClick;
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        Intrinsics.checkNotNullParameter(okClick, "$okClick");
        // The sheet is dismissed before the action runs and the flag is written after it, so if
        // the action throws, the flag stays unset.
        bottomSheet.dismiss();
        okClick.invoke();
        ConfigStore.putBoolean("IGNORE_ZEPP_WARNING", true);
    }
}
