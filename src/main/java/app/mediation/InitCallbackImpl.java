package app.mediation;

import android.os.Binder;
import android.os.IBinder;

/** An {@link InitCallback} that lives in this process, handed to the adapter as its binder. */
public abstract class InitCallbackImpl extends Binder implements InitCallback {
    @Override
    public IBinder asBinder() {
        // The binder handed to the adapter is this object itself.
        return this;
    }
}
