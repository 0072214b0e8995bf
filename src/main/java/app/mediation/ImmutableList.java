package app.mediation;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

/**
 * Read-only list. Every mutator throws, and equals and hashCode follow the java.util.List
 * contract, so it compares equal to any List with the same elements in the same order.
 */
public abstract class ImmutableList extends FrozenCollection implements List, RandomAccess {
    public static final IndexedIterator EMPTY_ITERATOR = new IndexedIterator(0, ArrayBackedList.EMPTY);

    public static ListBuilder builder() {
        return new ListBuilder(0);
    }

    /**
     * The array is wrapped, not copied, so the caller must not change it afterwards. A count of
     * zero always returns the shared EMPTY instance.
     */
    public static ArrayBackedList wrapArray(int i2, Object[] objArr) {
        if (i2 == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new ArrayBackedList(i2, objArr);
    }

    /**
     * Frozen input reuses its list view directly unless that view is partial, in which case it is
     * copied into its own array. Only non-frozen input is checked for null elements.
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
        Object[] array2 = collection.toArray();
        ArrayChecks.checkNotNullElements(array2.length, array2);
        return wrapArray(array2.length, array2);
    }

    public static ArrayBackedList copyArray(Object[] objArr) {
        if (objArr.length == 0) {
            return ArrayBackedList.EMPTY;
        }
        // Cloning before the null check means later writes to the caller's array cannot reach the
        // list or slip past the check.
        Object[] objArr2 = (Object[]) objArr.clone();
        int length = objArr2.length;
        ArrayChecks.checkNotNullElements(objArr2.length, objArr2);
        return wrapArray(length, objArr2);
    }

    public static ArrayBackedList ofSingle(Object obj) {
        Object[] objArr = {obj};
        ArrayChecks.checkNotNullElements(1, objArr);
        return wrapArray(1, objArr);
    }

    public static ArrayBackedList ofFive(Long l2, Long l3, Long l4, Long l5, Long l6) {
        Object[] objArr = {l2, l3, l4, l5, l6};
        ArrayChecks.checkNotNullElements(5, objArr);
        return wrapArray(5, objArr);
    }

    public final boolean contains(@CheckForNull Object obj) {
        return indexOf(obj) >= 0;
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
        // Lists without RandomAccess are walked with iterators, because get(i) may be slow per
        // call on them. The hasNext checks still stop safely if the other list's length no longer
        // matches its size().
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
        for (int i2 = 0; i2 < size; i2++) {
            if (!ObjectEquality.areEqual(get(i2), list.get(i2))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same formula as List.hashCode: h = 31 * h + element hash, starting from 1. For [1, 2]:
        // (31 * 1 + 1) * 31 + 2 = 994. Elements are dereferenced without a null check.
        int size = size();
        int i2 = 1;
        for (int i3 = 0; i3 < size; i3++) {
            i2 = (i2 * 31) + get(i3).hashCode();
        }
        return i2;
    }

    public final int indexOf(@CheckForNull Object obj) {
        // A null probe returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        int i2 = 0;
        while (true) {
            if (i2 >= size) {
                return -1;
            }
            if (obj.equals(get(i2))) {
                return i2;
            }
            i2++;
        }
    }

    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(int i2, int i3) {
        // The whole range returns this and an empty range returns EMPTY. Anything else is a view
        // sharing this list's storage: subList(2, 5) gives a view starting at 2 with length 3.
        CommonUtil.checkRange(i2, i3, size());
        int i4 = i3 - i2;
        if (i4 == size()) {
            return this;
        }
        if (i4 == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubListView(this, i2, i4);
    }

    @Override
    @Deprecated
    public final void add(int i2, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i2, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i2, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final IndexedIterator listIterator(int i2) {
        CommonUtil.checkIndex(i2, size());
        // Every empty list shares one iterator instance.
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedIterator(i2, this);
    }

    @Override
    @Deprecated
    public final ImmutableList asList() {
        return this;
    }

    /**
     * Writes the elements starting at offset i2 and returns the next free index. Offset 3 with 4
     * elements fills slots 3..6 and returns 7. The caller must size the array.
     */
    @Override
    public int copyInto(int i2, Object[] objArr) {
        int size = size();
        for (int i3 = 0; i3 < size; i3++) {
            objArr[i2 + i3] = get(i3);
        }
        return i2 + size;
    }

    @Override
    public final FrozenIterator frozenIterator() {
        return listIterator(0);
    }
}
