package app.mediation;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class CommonUtil {
    /** start to end must be a range within 0 to size. */
    public static void checkRange(int start, int end, int size) {
        // This throws IndexOutOfBoundsException unless 0 <= start <= end <= size; start == end is
        // an empty range.
        Preconditions.checkPositionIndexes(start, end, size);
    }

    /** A position from 0 to size, size itself included (the end). */
    public static void checkIndex(int index, int size) {
        Preconditions.checkPositionIndex(index, size);
    }

    public static Set setOf(Object first, Object second) {
        // Equal elements collapse to one, and a null throws NullPointerException.
        return ImmutableSet.of(first, second);
    }
}
