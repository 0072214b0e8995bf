package app.mediation;

import android.os.IInterface;

/** The binder an RTB load reports back to besides its ad-format callback. */
public interface IRtbCallback extends IInterface {
}
