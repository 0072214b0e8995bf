package app.mediation;

import android.os.Binder;
import android.os.IBinder;

/** An {@link AdapterListener} that lives in this process, handed to the adapter as its binder. */
public abstract class AdapterListenerStub extends Binder implements AdapterListener {
    protected AdapterListenerStub() {
        // With this exact descriptor, queryLocalInterface returns this object, so a caller in this
        // process skips the parcel round trip.
        attachInterface(this, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
