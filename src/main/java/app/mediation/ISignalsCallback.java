package app.mediation;

import android.os.IInterface;

/** The RTB adapter's signals callback binder, as far as the adapter stub needs it. */
public interface ISignalsCallback extends IInterface {
}
