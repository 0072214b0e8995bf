package sd;

import java.io.Serializable;

/**
 * Base for the no-op qd.Logger implementations. toString appends "(NOP)" to the class name.
 */
public abstract class MarkerIgnoringBase implements qd.Logger, Serializable {
    /**
     * Final, so every no-op subclass prints the same way, for example "sd.NOPLogger(NOP)".
     */
    @Override
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
