/*
 * Declares a Binder interface with two boolean calls, newSession and warmUp, plus a Proxy that
 * performs them on a remote IBinder. Each Proxy call writes the interface token and its arguments
 * into a Parcel, sends a blocking transaction with a call-specific code, rethrows any exception
 * the remote side reported, and reads an int reply as the boolean result.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmUp() throws RemoteException;

    public abstract class Stub extends Binder implements ICustomTabsService {
        public static final class Proxy implements ICustomTabsService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor expected on the receiving side, or the
                    // call is refused there.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback.asBinder());
                    // Code 3 identifies newSession to the receiver; flags 0 makes this a two-way
                    // call that blocks until the reply arrives.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean warmUp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // warmUp sends a single long 0 as its only argument, under code 2.
                    data.writeLong(0);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
