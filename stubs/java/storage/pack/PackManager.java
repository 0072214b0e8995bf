// Stand-in for Play Core's asset-pack storage (not served): the asset-pack manager that
// PackManagerFactory builds, holding what it is built from.
package storage.pack;

import android.content.Context;

public final class PackManager {
    public final Context context;
    public final PackDatabase database;
    public final PackConfig config;
    public final k7.LazyValue files;
    public final PackTracker tracker;
    public final PackOptions options;
    public final k7.LazyValue executor;
    public final k7.LazyValue listener;
    public final PackStats stats;

    public PackManager(Context context, PackDatabase database, PackConfig config, k7.LazyValue files, PackTracker tracker,
                       PackOptions options, k7.LazyValue executor, k7.LazyValue listener, PackStats stats) {
        this.context = context;
        this.database = database;
        this.config = config;
        this.files = files;
        this.tracker = tracker;
        this.options = options;
        this.executor = executor;
        this.listener = listener;
        this.stats = stats;
    }
}
