package app.ui2;

import android.util.Log;

import androidx.fragment.app.q0_2;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import runtime.Intrinsics;

/**
 * Pending starts false, so nothing is forwarded until a value is set.
 */
public final class MutableLiveHolder<T> extends androidx.lifecycle.p<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override 
    public final void d(q0_2 owner, Observer observer) {
        Intrinsics.checkNotNullParameter("observer", observer);
        if (c > 0) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Every observer is wrapped around the shared pending flag, so with several observers only
        // one gets each value.
        super.d(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public final void i(T value) {
        // Set before super so the wrappers see the flag as true when notified.
        pending.set(true);
        super.i(value);
    }

}
