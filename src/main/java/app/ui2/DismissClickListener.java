/*
 * One click listener with two behaviours chosen by which constructor was used: mode 0 closes a
 * bottom sheet and then runs a callback, mode 1 runs a callback and then closes an alert dialog.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.detail.PermissionDeniedAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor: 0 for the bottom sheet form, 1 for the alert dialog form; any
     * value other than 0 takes the default branch.
     */
    public final int mode;
    /**
     * Typed as Dialog so one field can hold either kind; each switch branch casts it back to the
     * type its constructor stored.
     */
    public final Dialog target;
    public final Function0 callback;

    public DismissClickListener(BottomSheetDialog target, Function0 callback) {
        this.mode = 0;
        this.target = target;
        this.callback = callback;
    }

    public DismissClickListener(PermissionDeniedAction callback, AlertDialog target) {
        this.mode = 1;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BottomSheetDialog target = (BottomSheetDialog) this.target;
                Function0 callback = this.callback;
                Intrinsics.checkNotNullParameter(target, "$bottomSheet");
                Intrinsics.checkNotNullParameter(callback, "$okClick");
                target.dismiss();
                callback.invoke();
                return;
            }
            // The order is reversed from mode 0: the callback runs first, so a failure in it
            // leaves the dialog showing.
            default: {
                Function0 callback = this.callback;
                Dialog target = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(callback, "$callBack");
                callback.invoke();
                target.dismiss();
                return;
            }
        }
    }
}
