/*
 * Routes each click by a mode fixed at construction. The target and argument are untyped and are
 * cast on every click, so if their types don't match the mode, the click throws
 * ClassCastException.
 */
package app.purchase;

import android.app.Dialog;
import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;

/** Mode 0 toggles the analog filter; any other mode closes the dialog and runs the confirm action. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ConfirmClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BooleanRef booleanRef = (BooleanRef) this.target;
                DialogFilterBinding filterBinding = (DialogFilterBinding) this.argument;
                // Toggle, then mirror: after the click, the analog control's selected state equals
                // the flag.
                booleanRef.element = !booleanRef.element;
                filterBinding.chkBtnAnalog.setSelected(booleanRef.element);
                return;
            }
            default: {
                Dialog dialog = (Dialog) this.target;
                Function0 confirmAction = (Function0) this.argument;
                // The dialog is dismissed before the action runs, so it closes even if the action
                // throws.
                dialog.dismiss();
                confirmAction.invoke();
                return;
            }
        }
    }
}
