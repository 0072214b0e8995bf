/*
 * Abstract holder of a single int constant, ZERO, equal to 0.
 */
package app.ui2;

public abstract class HexDigits {
    public static final int ZERO = 0;

    static {
        "0123456789ABCDEF".toCharArray();
    }
}
