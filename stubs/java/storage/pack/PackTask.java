// Stand-in for Play Core's asset-pack storage (not served): a unit of work that PackDatabase runs.
package storage.pack;

public interface PackTask {
    Object call();
}
