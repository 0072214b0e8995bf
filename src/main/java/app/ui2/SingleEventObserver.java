/*
 * Observer wrapper used by MutableLiveHolder: it checks the holder's pending flag and passes a
 * change on to the wrapped observer only when it is the one that clears the flag.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SingleEventObserver implements Observer {
    public final MutableLiveHolder owner;
    public final Observer observer;

    public SingleEventObserver(MutableLiveHolder owner, Observer observer) {
        this.owner    = owner;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object t) {
        MutableLiveHolder owner = this.owner;
        Observer observer = this.observer;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // Forwards a value only once after it was set
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
