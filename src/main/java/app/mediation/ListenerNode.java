package app.mediation;

import java.util.concurrent.Executor;

/** A listener to run on its executor when a future is done, in a list. */
public final class ListenerNode {
    /**
     * Shared marker node with no task and no executor, one instance for every list.
     */
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    /**
     * Either argument may be null, as TOMBSTONE shows, so a node's task is not always runnable.
     */
    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
