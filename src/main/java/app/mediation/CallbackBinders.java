package app.mediation;

import android.os.IBinder;

/** Turns a binder read from a call into the callback interface it stands for; null stays null. */
public final class CallbackBinders {
    public static IRtbCallback asRtbCallback(IBinder binder) {
        // The lambda supplies only asBinder; no call goes through it.
        return binder == null ? null : () -> binder;
    }
}
