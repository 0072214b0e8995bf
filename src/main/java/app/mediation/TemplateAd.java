package app.mediation;

import android.os.IInterface;

/** A native custom template ad's binder interface. */
public interface TemplateAd extends IInterface {
}
