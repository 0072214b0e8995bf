/*
 * Passes a value through Guava's checkNotNull and returns the same reference when it is not null.
 */
package app.mediation;

import com.google.common.base.Preconditions;

public final class NullGuard {
    /** Throws NullPointerException for null. */
    public static Object require(Object value) {
        return Preconditions.checkNotNull(value);
    }
}
