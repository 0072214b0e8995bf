/*
 * Flips a shared calories flag on each click and shows the new value on the filter dialog's
 * calories control through its selected state, not a checked state.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class CaloriesToggleListener implements View.OnClickListener {
    public final BooleanRef valChkCalories;
    public final DialogFilterBinding filterBinding;

    public CaloriesToggleListener(BooleanRef valChkCalories, DialogFilterBinding filterBinding) {
        this.valChkCalories = valChkCalories;
        this.filterBinding = filterBinding;
    }

    @Override
    public final void onClick(View view) {
        // The control is set only after the flip, so its selected state always equals the flag
        // once the click is handled.
        valChkCalories.element = !valChkCalories.element;
        filterBinding.chkCalories.setSelected(valChkCalories.element);
    }
}
