package app.ui2;

import functions.Function0;
import lang.Unit;
import runtime.LambdaBase;

/**
 * Calls e.b() on the adapter and leaves device flags unchanged.
 */
public final class CloseDialogAction extends LambdaBase implements Function0 {
    public final DeviceSelectorAdapter adapter;

    public CloseDialogAction(DeviceSelectorAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        this.adapter.e.b();
        return Unit.INSTANCE;
    }
}
