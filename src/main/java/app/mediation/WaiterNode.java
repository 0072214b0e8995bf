package app.mediation;

/** A thread waiting for a future, in a list. */
public final class WaiterNode {
    /**
     * Shared marker node with no thread, one instance for every future.
     */
    public static final WaiterNode TOMBSTONE = new WaiterNode();
    public volatile Thread thread;
    /**
     * Volatile, so the waiting thread and the completing thread see each other's writes.
     */
    public volatile WaiterNode next;
}
