// Stand-in for Play Core's asset-pack wiring helper (not served) that wraps a provider lazily.
package k7;

public final class LazyValues {
    private LazyValues() {
    }

    public static LazyValue of(ObjectProvider provider) {
        return new LazyValue(provider);
    }
}
