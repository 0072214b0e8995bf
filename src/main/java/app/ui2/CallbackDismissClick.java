/*
 * Runs a callback and then closes an AlertDialog when a view is clicked.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDismissClick implements View.OnClickListener {
    public final Function0 callBack;
    public final AlertDialog dialog;

    public CallbackDismissClick(Function0 callBack, AlertDialog dialog) {
        this.callBack = callBack;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 callBack = this.callBack;
        Dialog dialog = this.dialog;
        // Only the callback is null-checked; because the callback runs before dismiss, a callback
        // that throws leaves the dialog open.
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        callBack.invoke();
        dialog.dismiss();
    }
}
