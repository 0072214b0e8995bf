package sd;

import java.io.Serializable;

/**
 * Base for the no-op qd.b_2 implementations. toString appends "(NOP)" to the class name.
 */
public abstract class a_2 implements qd.b_2, Serializable {
    @Override
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
