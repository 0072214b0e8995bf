// Stand-in for Play Core's asset-pack storage (not served): the names of the packs promoted so far.
package storage.pack;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PackTracker {
    public final Set<String> promoted = new LinkedHashSet<>();

    public synchronized void trackPromoted(String packName) {
        promoted.add(packName);
    }
}
