package app.mediation;

import android.content.Context;

import java.lang.ref.WeakReference;

/** The context an adapter is initialised with: the one given while it lives, else the application's. */
public final class AdapterHolder {
    public final WeakReference<Context> contextReference;
    public final Context appContext;

    public AdapterHolder(Context context) {
        // The reference is weak, so this holder never keeps an activity alive. The context must
        // not be null.
        this.contextReference = new WeakReference<>(context);
        this.appContext = context.getApplicationContext();
    }
}
