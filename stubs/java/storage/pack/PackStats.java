// Stand-in for Play Core's asset-pack storage (not served): a part PackManager is built from; nothing in the app reads it.
package storage.pack;

public final class PackStats {
}
