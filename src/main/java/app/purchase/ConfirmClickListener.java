package app.purchase;

import android.app.Dialog;
import android.view.View;

import databinding.FilterBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.BooleanRef;

/** Mode 0 toggles the analog filter; any other mode closes the dialog and runs the confirm action. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object context;

    public ConfirmClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.context = obj2;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BooleanRef booleanRef = (BooleanRef) this.target;
                FilterBinding filterBinding = (FilterBinding) this.context;
                booleanRef.element = !booleanRef.element;
                filterBinding.chkBtnAnalog.setSelected(booleanRef.element);
                return;
            }
            default: {
                Dialog dialog = (Dialog) this.target;
                Function0 function0 = (Function0) this.context;
                // The dialog is closed before the action runs, so the action sees it already
                // dismissed.
                dialog.dismiss();
                function0.invoke();
                return;
            }
        }
    }
}
