/*
 * Grows a private array by doubling, and build hands out a trimmed copy, so later adds never
 * change a list already built.
 */
package app.mediation;

import com.google.common.base.Preconditions;

import java.util.Arrays;

/** Collects non-null elements in order and builds an {@link ImmutableList} of them. */
public final class ListBuilder {
    private Object[] contents;
    private int size;

    public ListBuilder(int capacity) {
        // The array gets at least 4 slots, so doubling never starts from 0; capacity 0 gives 4
        // slots, then 8.
        this.contents = new Object[Math.max(capacity, 4)];
    }

    public ListBuilder add(Object element) {
        // Throws on null before anything is stored, so the size stays unchanged.
        Preconditions.checkNotNull(element);
        if (size == contents.length) {
            contents = Arrays.copyOf(contents, size * 2);
        }
        contents[size++] = element;
        return this;
    }

    public ImmutableList build() {
        return ImmutableList.wrapArray(size, Arrays.copyOf(contents, size));
    }
}
