// Stand-in for Play Core's asset-pack storage (not served): one pack's record.
package storage.pack;

public final class PackEntry {
    public final PackSpec info;

    public PackEntry(PackSpec info) {
        this.info = info;
    }
}
