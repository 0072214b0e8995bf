package remote;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Reads the object wrapper that a binder call's reply holds, and recycles the reply. */
public final class RemoteObjects {
    public static IObjectWrapper fromParcel(Parcel reply) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled here, so the caller must not read it afterwards.
        reply.recycle();
        return wrapper;
    }
}
