/*
 * Closes the dialog whose button was pressed; the which index is ignored, so any button has the
 * same effect.
 */
package app.purchase;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
