/*
 * Signal handler whose handle body is empty, so installing it makes that signal a no-op.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrap implements SignalHandler {
    // Ignores the signal
    @Override
    public final void handle(Signal signal) {
    }
}
