/*
 * Discards every message; SubstituteLogger returns the shared NOP_LOGGER when it has no delegate.
 */
package sd;

public final class NOPLogger extends MarkerIgnoringBase {
    public static final NOPLogger NOP_LOGGER = new NOPLogger();

    @Override
    public final void log(String message, Throwable throwable) {
    }

	@Override
	public final void log(String message) {
	}
}
