package app.mediation;

import java.util.AbstractCollection;

/**
 * Read-only collection: its iterators refuse removal and add throws. Subclasses give its list view,
 * whether that view only shows part of a larger storage, and a bulk copy into an array.
 */
public abstract class FrozenCollection extends AbstractCollection {
    public abstract ImmutableList asList();

    public abstract boolean isPartial();

    /** Writes the elements from index offset on and returns the index after the last. */
    public abstract int copyInto(int offset, Object[] target);

    public abstract FrozenIterator frozenIterator();
}
