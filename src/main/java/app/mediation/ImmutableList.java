/*
 * Base of a read-only, random-access list. Subclasses supply size and get, and this class builds
 * search, equality, hashing, sublists and iteration on top of them. Every mutator throws
 * UnsupportedOperationException. The static factories return the shared EMPTY instance for zero
 * elements. Apart from wrapArray and copyOf's reuse of an existing list, they pass the elements
 * through ArrayChecks.checkNotNullElements before wrapping them.
 */
package app.mediation;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends FrozenCollection implements List, RandomAccess {
    /**
     * Shared by listIterator for every empty list, whatever index checkIndex accepted.
     */
    public static final IndexedIterator EMPTY_ITERATOR = new IndexedIterator(0, ArrayBackedList.EMPTY);

    public static ListBuilder builder() {
        return new ListBuilder(0);
    }

    /**
     * Wraps the array without copying, so the caller gives the array up and must not change it
     * afterwards. A count of 0 yields the shared EMPTY instead of a new object.
     */
    public static ArrayBackedList wrapArray(int count, Object[] elements) {
        if (count == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new ArrayBackedList(count, elements);
    }

    /**
     * Reuses a FrozenCollection's list view as is when isPartial is false. When it is true,
     * toArray supplies a new array of exactly the list's length. Other collections go through
     * toArray and the null-element check.
     */
    public static ImmutableList copyOf(Collection collection) {
        if (collection instanceof FrozenCollection) {
            ImmutableList list = ((FrozenCollection) collection).asList();
            if (!list.isPartial()) {
                return list;
            }
            Object[] array = list.toArray();
            return wrapArray(array.length, array);
        }
        Object[] elements = collection.toArray();
        ArrayChecks.checkNotNullElements(elements.length, elements);
        return wrapArray(elements.length, elements);
    }

    /**
     * Clones the array first, so later writes to the caller's array cannot show through the list.
     */
    public static ArrayBackedList copyArray(Object[] elements) {
        if (elements.length == 0) {
            return ArrayBackedList.EMPTY;
        }
        Object[] copy = elements.clone();
        int length = copy.length;
        ArrayChecks.checkNotNullElements(copy.length, copy);
        return wrapArray(length, copy);
    }

    public static ArrayBackedList ofSingle(Object element) {
        Object[] elements = {element};
        ArrayChecks.checkNotNullElements(1, elements);
        return wrapArray(1, elements);
    }

    public static ArrayBackedList ofFive(Long first, Long second, Long third, Long fourth, Long fifth) {
        Object[] elements = {first, second, third, fourth, fifth};
        ArrayChecks.checkNotNullElements(5, elements);
        return wrapArray(5, elements);
    }

    public final boolean contains(@CheckForNull Object element) {
        return indexOf(element) >= 0;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Lists without random access are walked with two iterators instead of get(index). The
        // hasNext checks also catch an iterator that yields a different count than size reported.
        if (!(list instanceof RandomAccess)) {
            FrozenListIterator listIterator = listIterator(0);
            Iterator it = list.iterator();
            while (listIterator.hasNext()) {
                if (it.hasNext()) {
                    if (!ObjectEquality.areEqual(listIterator.next(), it.next())) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return !it.hasNext();
        }
        for (int index = 0; index < size; index++) {
            if (!ObjectEquality.areEqual(get(index), list.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the List.hashCode formula, so it matches other List types holding the same elements.
     * For [1, 2] of Integers: 1*31+1 = 32, then 32*31+2 = 994.
     */
    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    /**
     * Returns -1 for null at once, without scanning. Otherwise it scans from the front with
     * element.equals, and the first match wins.
     */
    public final int indexOf(@CheckForNull Object element) {
        if (element == null) {
            return -1;
        }
        int size = size();
        int index = 0;
        while (true) {
            if (index >= size) {
                return -1;
            }
            if (element.equals(get(index))) {
                return index;
            }
            index++;
        }
    }

    /**
     * Same rules as indexOf, but scans from the end, so the last match wins.
     */
    public final int lastIndexOf(@CheckForNull Object element) {
        if (element == null) {
            return -1;
        }
        for (int index = size() - 1; index >= 0; index--) {
            if (element.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * Checks the range first. The whole range returns this, an empty range returns EMPTY, and
     * anything else returns a SubListView sharing this list. For size 5, subList(1, 3) is a view
     * of length 2 starting at offset 1.
     */
    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        CommonUtil.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubListView(this, fromIndex, length);
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Validates index against size() before the empty check, so even an empty list rejects a bad
     * index.
     */
    @Override
    public final IndexedIterator listIterator(int index) {
        CommonUtil.checkIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedIterator(index, this);
    }

    /**
     * Already a list, so it returns itself.
     */
    @Override
    @Deprecated
    public final ImmutableList asList() {
        return this;
    }

    /**
     * Writes the elements starting at offset and returns the next free index. Offset 3 with 4
     * elements fills slots 3..6 and returns 7. The caller must size the array.
     */
    @Override
    public int copyInto(int offset, Object[] destination) {
        int size = size();
        for (int index = 0; index < size; index++) {
            destination[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public final FrozenIterator frozenIterator() {
        return listIterator(0);
    }
}
