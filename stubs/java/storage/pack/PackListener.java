// Stand-in for Play Core's asset-pack storage (not served): told when a request's pack is promoted.
package storage.pack;

public interface PackListener {
    void onPromoted(int id, String packName);
}
