package app.mediation;

/** A stream's seek map: its duration in microseconds and the byte position its data starts at. */
public abstract class SeekerBase {
    /**
     * In microseconds, the same unit Seeker.timeAt returns.
     */
    public final long durationUs;
    public final long startPosition;

    public SeekerBase(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }
}
