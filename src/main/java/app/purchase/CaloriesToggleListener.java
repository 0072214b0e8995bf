package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the calories filter flag and mirrors it on the button; nothing is saved until apply.
 */
public final class CaloriesToggleListener implements View.OnClickListener {
    public final BooleanRef valChkCalories;
    public final DialogFilterBinding filterBinding;

    public CaloriesToggleListener(BooleanRef booleanRef, DialogFilterBinding filterBinding2) {
        this.valChkCalories = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkCalories;
        DialogFilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkCalories.setSelected(booleanRef.element);
    }
}
