/*
 * Adapts a donation callback to an Android click listener.
 */
package app.ui2;

import android.view.View;

import app.purchase.DonationListener;
import listener.DonationCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click to the listener's onAccepted with no other side effects.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Declared as the DonationCallback interface, while the constructor only accepts a
     * DonationListener.
     */
    public final DonationCallback listener;

    public ActionClickListener(DonationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DonationCallback listener = this.listener;
        // Throws when the constructor was given null, so a missing listener fails on the first
        // click rather than at construction.
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onAccepted();
    }
}
