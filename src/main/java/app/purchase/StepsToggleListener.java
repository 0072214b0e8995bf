/*
 * Flips a shared steps flag on each click and shows the new value on the filter dialog's
 * step-count control through its selected state.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class StepsToggleListener implements View.OnClickListener {
    public final BooleanRef valChkSteps;
    public final DialogFilterBinding filterBinding;

    public StepsToggleListener(BooleanRef valChkSteps, DialogFilterBinding filterBinding) {
        this.valChkSteps = valChkSteps;
        this.filterBinding = filterBinding;
    }

    @Override
    public final void onClick(View view) {
        // The flag is inverted before setSelected, so the control shows the value after the click.
        valChkSteps.element = !valChkSteps.element;
        filterBinding.chkStepCount.setSelected(valChkSteps.element);
    }
}
