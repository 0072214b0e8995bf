package app.mediation;

/**
 * A future's state: its value (null until done), the listeners to run when it is done and the
 * threads waiting for it, each list ending in a TOMBSTONE once it is closed. The future itself is
 * the library's, which hands it in.
 */
public abstract class FutureBase implements FutureDelegate {
    /**
     * Volatile lets a thread see a finished value without taking a lock.
     */
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
