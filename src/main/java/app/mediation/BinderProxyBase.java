package app.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: each call is a parcel that starts with the interface's
 * descriptor, sent to the remote binder under a transaction code. A remote failure comes back as
 * the RuntimeException that {@link RemoteException#rethrowAsRuntimeException} gives.
 */
public abstract class BinderProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The remote's enforceInterface reads this token before any argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and reads only the reply's exception header. */
    protected final void sendTransaction(Parcel data, int code) {
        transactForReply(data, code).recycle();
    }

    /** Sends the call; the reply, past its exception header, is the caller's to read and recycle. */
    protected final Parcel transactForReply(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the remote replies.
            remote.transact(code, data, reply, 0);
            // An exception the remote wrote into the reply is rethrown here, before any result is
            // read.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here and never reaches the caller.
            reply.recycle();
            throw e instanceof RemoteException ? ((RemoteException) e).rethrowAsRuntimeException() : (RuntimeException) e;
        } finally {
            // data is always recycled, so callers must not touch it after sending.
            data.recycle();
        }
    }
}
