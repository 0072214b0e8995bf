package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the pulse filter flag and mirrors it on the button; nothing is saved until apply.
 */
public final class PulseToggleListener implements View.OnClickListener {
    public final BooleanRef valChkPulse;
    public final DialogFilterBinding filterBinding;

    public PulseToggleListener(BooleanRef booleanRef, DialogFilterBinding filterBinding2) {
        this.valChkPulse = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkPulse;
        DialogFilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkPulse.setSelected(booleanRef.element);
    }
}
