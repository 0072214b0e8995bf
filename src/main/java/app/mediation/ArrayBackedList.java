package app.mediation;

import com.google.common.base.Preconditions;

/** An {@link ImmutableList} over the first size slots of an array that it owns. */
public final class ArrayBackedList extends ImmutableList {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(0, new Object[0]);
    private final int size;
    private final Object[] array;

    /**
     * The array is not copied, so it must not change afterwards. Slots past size are ignored.
     */
    public ArrayBackedList(int size, Object[] array) {
        this.size = size;
        this.array = array;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        // The index is checked against size, not array.length, so spare slots are never returned.
        Preconditions.checkElementIndex(index, size);
        return array[index];
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}
