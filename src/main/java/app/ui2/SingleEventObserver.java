package app.ui2;

import androidx.lifecycle.Observer;

import runtime.Intrinsics;

/**
 * Wraps an observer so that each value set through MutableLiveHolder is forwarded at most once.
 */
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
        Intrinsics.checkNotNullParameter("this$0", owner);
        Intrinsics.checkNotNullParameter("$observer", observer);
        // Forwards a value only once after it was set
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
