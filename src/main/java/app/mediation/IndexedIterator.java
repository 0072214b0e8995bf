/*
 * Keeps one cursor between elements: next reads at the cursor and then moves right, while previous
 * moves left and then reads.
 */
package app.mediation;

import java.util.NoSuchElementException;

/** Walks an {@link ImmutableList} both ways by index, starting before the given position. */
public final class IndexedIterator extends FrozenListIterator {
    private final ImmutableList list;
    /**
     * The cursor runs from 0 to size. At position 2 on a three-element list, next returns index 2
     * and previous returns index 1.
     */
    private int position;

    public IndexedIterator(int position, ImmutableList list) {
        this.position = position;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        // This is the index that next would read.
        return position;
    }

    @Override
    public int previousIndex() {
        // This gives -1 at the start, as ListIterator requires.
        return position - 1;
    }
}
