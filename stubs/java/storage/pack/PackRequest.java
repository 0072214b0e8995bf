// Stand-in for Play Core's asset-pack storage (not served): a request about one pack, by id.
package storage.pack;

public class PackRequest {
    public final int id;
    public final String packName;

    public PackRequest(int id, String packName) {
        this.id = id;
        this.packName = packName;
    }
}
