package app.mediation;

import android.os.IInterface;
import android.os.RemoteException;

/** Hears how an adapter's initialisation ended (IInitializationCallback). */
public interface InitCallback extends IInterface {
    /**
     * Failure is the only outcome this interface reports, with the adapter's message.
     */
    void onInitializationFailed(String message) throws RemoteException;
}
