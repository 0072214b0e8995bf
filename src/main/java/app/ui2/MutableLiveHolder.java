/*
 * LiveData that delivers each set value at most once: setValue raises a pending flag, and each
 * observer is wrapped in a SingleEventObserver that forwards a change only if it is the one that
 * clears that flag.
 */
package app.ui2;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class MutableLiveHolder<T> extends androidx.lifecycle.MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override 
    public final void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Only a warning: the observer is still registered, and whichever wrapper clears the flag
        // first gets the value.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public final void setValue(T value) {
        // The flag must be raised before super.setValue notifies observers; otherwise they would
        // find it clear and drop the value.
        pending.set(true);
        super.setValue(value);
    }

}
