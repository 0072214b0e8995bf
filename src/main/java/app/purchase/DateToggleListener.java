package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the date filter flag and mirrors it on the button's selected state; nothing is saved until
 * apply.
 */
public final class DateToggleListener implements View.OnClickListener {
    public final BooleanRef valChkDate;
    public final DialogFilterBinding filterBinding;

    public DateToggleListener(BooleanRef booleanRef, DialogFilterBinding filterBinding2) {
        this.valChkDate = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkDate;
        DialogFilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkDate.setSelected(booleanRef.element);
    }
}
