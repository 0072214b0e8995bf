package app.mediation;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * How the mediation binder calls write and read their arguments: a parcelable goes after a 1 (or a
 * lone 0 for null), an interface as its binder.
 */
public final class ParcelUtil {
    /**
     * This class's own loader, looked up once when the class loads.
     */
    public static final ClassLoader classLoader = ParcelUtil.class.getClassLoader();

    /**
     * Writer and reader must agree. A 0 int alone means null, and a 1 int is followed by the
     * object.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags are 0, so the object writes itself as for a plain value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator<? extends Parcelable> creator) {
        // Any non-zero int counts as present, not only 1.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        // A null interface goes as a null binder, so the reader gets null back.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** A call's arguments must all be read before it is handled. */
    public static void enforceNoDataAvail(Parcel parcel) {
        int unread = parcel.dataAvail();
        // Bytes left over mean the two sides disagree on the call's arguments, and the call is
        // stopped with an exception.
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    /** Reads a call's only argument, an object wrapper. */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // Checked after the read, so the wrapper must be the call's last and only argument.
        enforceNoDataAvail(parcel);
        return wrapper;
    }

    public static void writeVersion(Parcel reply, AdapterVersion version) {
        writeParcelable(reply, version);
    }

    public static void writeSdkInfo(Parcel reply, zzdk sdkInfo) {
        writeBinder(reply, sdkInfo);
    }
}
