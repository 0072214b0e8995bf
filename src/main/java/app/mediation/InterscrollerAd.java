package app.mediation;

import android.os.IInterface;

/** An interscroller ad's binder interface (IMediationInterscrollerAd). */
public interface InterscrollerAd extends IInterface {
}
