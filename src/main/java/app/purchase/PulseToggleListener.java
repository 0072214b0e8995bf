/*
 * Flips a shared pulse flag on each click and shows the new value on the filter dialog's pulse
 * control through its selected state.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class PulseToggleListener implements View.OnClickListener {
    public final BooleanRef valChkPulse;
    public final DialogFilterBinding filterBinding;

    public PulseToggleListener(BooleanRef valChkPulse, DialogFilterBinding filterBinding) {
        this.valChkPulse = valChkPulse;
        this.filterBinding = filterBinding;
    }

    @Override
    public final void onClick(View view) {
        // The flag is inverted first, so setSelected receives the new value.
        valChkPulse.element = !valChkPulse.element;
        filterBinding.chkPulse.setSelected(valChkPulse.element);
    }
}
