// Stand-in for Play Core's asset-pack storage (not served): hands out the app context.
package storage.pack;

import android.content.Context;

public final class ContextProvider implements k7.ObjectProvider {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return context;
    }
}
