/*
 * Seeker built with Long.MIN_VALUE + 1 and 0 that maps every position to time 0 and reports -1 as
 * its end position.
 */
package app.mediation;

public final class UnsetTimeline extends SeekerBase implements Seeker {
    public UnsetTimeline() {
        super(-9223372036854775807L, 0L);
    }

    @Override
    public final long timeAt(long position) {
        return 0L;
    }

    @Override
    public final long endPosition() {
        return -1L;
    }
}
