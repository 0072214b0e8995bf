package app.purchase;

import android.view.View;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the distance filter flag and mirrors it on the button; nothing is saved until apply.
 */
public final class DistanceToggleListener implements View.OnClickListener {
    public final BooleanRef valChkDistance;
    public final DialogFilterBinding filterBinding;

    public DistanceToggleListener(BooleanRef booleanRef, DialogFilterBinding filterBinding2) {
        this.valChkDistance = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkDistance;
        DialogFilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkDistance.setSelected(booleanRef.element);
    }
}
