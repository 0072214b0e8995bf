package app.mediation;

import android.os.IInterface;

/** The RTB adapter's rewarded callback binder, as far as the adapter stub needs it. */
public interface IRewardedCallback extends IInterface {
}
