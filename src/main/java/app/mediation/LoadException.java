/*
 * Checked exception with an optional message and no cause.
 */
package app.mediation;

public final class LoadException extends Exception {
    public LoadException() {
    }

    public LoadException(String message) {
        super(message);
    }
}
