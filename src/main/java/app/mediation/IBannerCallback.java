package app.mediation;

import android.os.IInterface;

/** The RTB adapter's banner callback binder, as far as the adapter stub needs it. */
public interface IBannerCallback extends IInterface {
}
