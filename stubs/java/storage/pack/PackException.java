// Stand-in for Play Core's asset-pack storage (not served): a failure tied to the request id.
package storage.pack;

public final class PackException extends RuntimeException {
    public final int id;

    public PackException(String message, int id) {
        super(message);
        this.id = id;
    }
}
