package app.purchase;

import android.view.View;

import databinding.FilterBinding;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Flips the distance filter flag and mirrors it on the button; nothing is saved until apply.
 */
public final class DistanceToggleListener implements View.OnClickListener {
    public final BooleanRef valChkDistance;
    public final FilterBinding filterBinding;

    public DistanceToggleListener(BooleanRef booleanRef, FilterBinding filterBinding2) {
        this.valChkDistance = booleanRef;
        this.filterBinding = filterBinding2;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.valChkDistance;
        FilterBinding filterBinding2 = this.filterBinding;
        booleanRef.element = !booleanRef.element;
        filterBinding2.chkDistance.setSelected(booleanRef.element);
    }
}
