package app.mediation;

import android.os.IInterface;

/** The RTB adapter's interstitial callback binder, as far as the adapter stub needs it. */
public interface IInterstitialCallback extends IInterface {
}
