package app.mediation;

/** Changes a {@link FutureBase}'s value, listeners and waiters atomically. */
public abstract class StateUpdater {
    /** Closes the waiter list and returns the waiters it held. */
    public abstract WaiterNode clearWaiters(FutureBase future);

    /** Puts in a new listener list and returns the old one. */
    public abstract ListenerNode swapListeners(FutureBase future, ListenerNode listeners);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);

    public abstract boolean casListeners(FutureBase future, ListenerNode expected, ListenerNode update);

    /**
     * Succeeds only while the current value is expected. On false another thread changed it first,
     * so re-read before retrying.
     */
    public abstract boolean casValue(FutureBase future, Object expected, Object update);

    public abstract boolean casWaiters(FutureBase future, WaiterNode expected, WaiterNode update);
}
