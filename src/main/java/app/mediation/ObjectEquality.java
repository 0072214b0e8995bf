/*
 * Null-tolerant equality through Guava's Objects.equal, which calls first.equals(second) only when
 * first is not null.
 */
package app.mediation;

import com.google.common.base.Objects;

public final class ObjectEquality {
    /** Equal, or both null. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equal(first, second);
    }
}
