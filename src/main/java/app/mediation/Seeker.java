package app.mediation;

/** Maps a position in a stream to its time, and tells where the stream's data ends. */
public interface Seeker {
    /** The time in microseconds at a byte position. */
    long timeAt(long position);

    /** The position just after the stream's data, or -1 when that is not known. */
    long endPosition();
}
