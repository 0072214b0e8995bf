/*
 * Factory whose get builds a fresh ErrorCodes holding 1001, 1002 and 1003.
 */
package app.mediation;

public final class ErrorCodeSupplier implements Factory {
    @Override
    public final Object get() {
        return new ErrorCodes(1001, 1002, 1003);
    }
}
