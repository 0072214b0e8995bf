/*
 * Zero-argument Kotlin function object that makes the device list adapter redraw its rows once a
 * device has been picked.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Calls notifyDataSetChanged() on the adapter and leaves device flags unchanged.
 */
public final class CloseDialogAction extends Lambda implements Function0 {
    public final DeviceSelectorAdapter adapter;

    public CloseDialogAction(DeviceSelectorAdapter adapter) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
