package app.mediation;

/** Wraps whatever an adapter threw. */
public final class AdapterException extends Exception {
    /**
     * The cause is kept as getCause, and the message becomes the cause's toString.
     */
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
