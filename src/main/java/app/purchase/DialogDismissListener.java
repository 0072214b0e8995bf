/*
 * Dismisses the dialog given at construction. Mode 0 first casts it to AlertDialog, which throws
 * ClassCastException for any other Dialog. Every other mode dismisses it as a plain Dialog, so
 * both paths end in the same dismiss call.
 */
package app.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    /**
     * Unlike the other mode-based listeners, this constructor takes the dialog first and the mode
     * second.
     */
    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                alertDialog.dismiss();
                return;
            }
            default: {
                Dialog dialog2 = this.dialog;
                dialog2.dismiss();
                return;
            }
        }
    }
}
