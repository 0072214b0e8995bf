package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

/**
 * Binder contract for a Custom Tabs service; the Proxy marshals each call into a transaction code
 * plus parcels.
 */
public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmUp() throws RemoteException;

    public abstract class Stub extends Binder implements ICustomTabsService {
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        public static final class Proxy implements ICustomTabsService {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor token must match the one the remote Stub checks, or the
                    // service rejects the transaction.
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeStrongBinder(callback.asBinder());
                    IBinder iBinder = this.mRemote;
                    boolean z = false;
                    // A false result from transact is ignored, so the reply parcel is still read.
                    if (!iBinder.transact(3, obtain, obtain2, 0)) {
                        int flags = Stub.DEFAULT_FLAGS;
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    obtain2.readException();
                    // The remote writes the boolean as an int; any nonzero value means true.
                    return obtain2.readInt() != 0 ? true : z;
                } finally {
                    // Both parcels are recycled on every path, including when readException
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean warmUp() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // warmUp sends a long argument of 0 after the token.
                    obtain.writeLong(0);
                    IBinder iBinder = this.mRemote;
                    boolean z = false;
                    if (!iBinder.transact(2, obtain, obtain2, 0)) {
                        int flags = Stub.DEFAULT_FLAGS;
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? true : z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
