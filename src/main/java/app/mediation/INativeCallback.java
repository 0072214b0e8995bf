package app.mediation;

import android.os.IInterface;

/** The RTB adapter's native callback binder, as far as the adapter stub needs it. */
public interface INativeCallback extends IInterface {
}
