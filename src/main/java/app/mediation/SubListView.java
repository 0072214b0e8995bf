/*
 * Presents a window of an ImmutableList without copying, shifting each index by offset.
 */
package app.mediation;

import com.google.common.base.Preconditions;

/** length elements of another {@link ImmutableList} from offset on, sharing its storage. */
public final class SubListView extends ImmutableList {
    private final ImmutableList list;
    private final int offset;
    private final int length;

    public SubListView(ImmutableList list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public Object get(int index) {
        // Rejects any index outside 0 to length-1. For example, with offset 2 and length 3, get(1)
        // reads list.get(3), while get(3) throws IndexOutOfBoundsException.
        Preconditions.checkElementIndex(index, length);
        return list.get(index + offset);
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
