// Stand-in for a Play Core asset-pack storage task (not served), chosen by a code. The one code
// the app's files use, 5, looks the named packs up in the database, keyed by pack name.
package n5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import storage.pack.PackDatabase;
import storage.pack.PackEntry;
import storage.pack.PackTask;

public final class DispatchTask implements PackTask {
    public final int code;
    public final PackDatabase store;
    public final List<String> packNames;

    public DispatchTask(int code, PackDatabase store, List<String> packNames) {
        this.code = code;
        this.store = store;
        this.packNames = packNames;
    }

    @Override
    public Object call() {
        Map<String, PackEntry> found = new HashMap<>();
        for (String name : packNames) {
            PackEntry entry = store.packs.get(name);
            if (entry != null) {
                found.put(name, entry);
            }
        }
        return found;
    }
}
