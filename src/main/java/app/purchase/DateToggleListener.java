/*
 * Flips a shared date flag on each click and shows the new value on the filter dialog's date
 * control through its selected state.
 */
package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class DateToggleListener implements View.OnClickListener {
    public final BooleanRef valChkDate;
    public final DialogFilterBinding filterBinding;

    public DateToggleListener(BooleanRef valChkDate, DialogFilterBinding filterBinding) {
        this.valChkDate = valChkDate;
        this.filterBinding = filterBinding;
    }

    @Override
    public final void onClick(View view) {
        // The flag is inverted first, so setSelected receives the value after the click. Example:
        // false becomes true and the control shows as selected.
        valChkDate.element = !valChkDate.element;
        filterBinding.chkDate.setSelected(valChkDate.element);
    }
}
