// Stand-in for Play Core's asset-pack storage (not served): the packs known on the device by name, their
// files, and the lock under which every task on them runs.
package storage.pack;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PackDatabase {
    public static final Logger logger = LoggerFactory.getLogger("AssetPackStorage");
    public final PackFiles files;
    public final Map<String, PackEntry> packs = new HashMap<>();

    public PackDatabase(PackFiles files) {
        this.files = files;
    }

    public synchronized Object submit(PackTask task) {
        return task.call();
    }
}
