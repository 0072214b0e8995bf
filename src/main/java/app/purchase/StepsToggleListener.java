package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the steps filter flag and mirrors it on the button; nothing is saved until apply.
 */
public final class StepsToggleListener implements View.OnClickListener {
    public final BooleanRef valChkSteps;
    public final DialogFilterBinding filterBinding;

    public StepsToggleListener(BooleanRef booleanRef, DialogFilterBinding filterBinding2) {
        this.valChkSteps = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkSteps;
        DialogFilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkStepCount.setSelected(booleanRef.element);
    }
}
