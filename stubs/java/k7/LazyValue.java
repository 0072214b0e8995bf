// Stand-in for the lazy value of Play Core's asset-pack wiring (not served): asks its provider on
// the first call only and returns that instance from then on.
package k7;

public final class LazyValue {
    private final ObjectProvider provider;
    private volatile Object value;

    LazyValue(ObjectProvider provider) {
        this.provider = provider;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = provider.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
