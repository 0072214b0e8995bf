// Stand-in for the provider type of Play Core's asset-pack dependency wiring (not served): one
// call that hands out an instance. Used by the storage.pack factories.
package k7;

public interface ObjectProvider {
    Object get();
}
