// Stand-in for Play Core's asset-pack storage (not served): a pack's state (1 pending, 2 downloading,
// 3 transferring, 4 completed, 5 failed, 6 canceled, 7 waiting for Wi-Fi, 8 not installed).
package storage.pack;

public final class PackSpec {
    public int state;

    public PackSpec(int state) {
        this.state = state;
    }
}
