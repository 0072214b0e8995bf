/*
 * Writes the position of the tapped dialog item into a shared IntRef for a later handler to read;
 * nothing is saved or dismissed here.
 */
package app.purchase;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref.IntRef;

public final class SortIndexListener implements DialogInterface.OnClickListener {
    public final IntRef selectedIndex;

    public SortIndexListener(IntRef selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each tap overwrites the previous position, so only the last tap counts.
        this.selectedIndex.element = which;
    }
}
