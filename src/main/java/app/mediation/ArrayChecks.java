/*
 * Scans the first length slots and throws on the first null, naming its index.
 */
package app.mediation;

/** Immutable collections hold no nulls. */
public final class ArrayChecks {
    public static void checkNotNullElements(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
