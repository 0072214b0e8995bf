// Stand-in for the delegating provider of Play Core's asset-pack wiring (not served): a provider
// whose target is set after it is made, so two parts can depend on each other.
package k7;

public final class DelegateProvider implements ObjectProvider {
    public ObjectProvider delegate;

    @Override
    public Object get() {
        return delegate.get();
    }
}
