package app.ui2;

import android.view.View;

import app.purchase.DonationListener;
import listener.ActionListener;
import runtime.Intrinsics;

/**
 * Forwards a click to the listener's onAction with no other side effects.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionListener listener;

    public ActionClickListener(DonationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ActionListener listener = this.listener;
        Intrinsics.checkNotNullParameter("$listener", listener);
        listener.onAction();
    }
}
