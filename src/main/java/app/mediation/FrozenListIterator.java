package app.mediation;

import java.util.ListIterator;

/** A list iterator that refuses removal, add and set. */
public abstract class FrozenListIterator extends FrozenIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object object) {
        // These methods are final and always throw, so no subclass can make the iterator writable.
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
