/*
 * Flips a shared distance flag on each click and shows the new value on the filter dialog's
 * distance control through its selected state.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class DistanceToggleListener implements View.OnClickListener {
    public final BooleanRef valChkDistance;
    public final DialogFilterBinding filterBinding;

    public DistanceToggleListener(BooleanRef valChkDistance, DialogFilterBinding filterBinding) {
        this.valChkDistance = valChkDistance;
        this.filterBinding = filterBinding;
    }

    @Override
    public final void onClick(View view) {
        // The flip happens before setSelected, so the control shows the flag's new value, not its
        // old one.
        valChkDistance.element = !valChkDistance.element;
        filterBinding.chkDistance.setSelected(valChkDistance.element);
    }
}
