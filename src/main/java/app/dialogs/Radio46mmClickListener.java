/*
 * Writes false into the is42mm BooleanRef that it shares with the 42 mm listener and the OK
 * listener, then makes OK usable.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * The 46 mm choice of the Huawei watch-size dialog: unchecks the 42 mm radio and enables OK.
 */
public final class Radio46mmClickListener implements View.OnClickListener {
    public final RadioButton radio42mm;
    public final BooleanRef is42mm;
    public final Button btnOk;

    public Radio46mmClickListener(RadioButton radio42mm, BooleanRef is42mm, Button btnOk) {
        this.radio42mm = radio42mm;
        this.is42mm = is42mm;
        this.btnOk = btnOk;
    }

    @Override
    public final void onClick(View view) {
        is42mm.element = false;
        // The click checks this radio, and unchecking the 42 mm one here leaves only one choice
        // shown.
        radio42mm.setChecked(false);
        // OK gets both enabled and clickable set, since either left off would block it.
        btnOk.setEnabled(true);
        btnOk.setClickable(true);
    }
}
