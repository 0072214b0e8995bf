package app.mediation;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** A native ad's image in the SDK's process (INativeAdImage), as far as {@link NativeImage} reads it. */
public interface NativeAdImpl extends IInterface {
    /**
     * Every call here crosses into the SDK's process, and any of them may throw RemoteException.
     */
    IObjectWrapper getDrawableWrapper() throws RemoteException;

    Uri getUri() throws RemoteException;

    double getScale() throws RemoteException;

    void recordImpression() throws RemoteException;

    void queryState() throws RemoteException;
}
