package app.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Hears a mediated rewarded ad's events, each with the adapter it came from. */
public interface RewardedAdListener extends IInterface {
    void onLoaded(IObjectWrapper adapter);

    /**
     * code is the error code as the adapter passes it. The wrapper tells which adapter failed.
     */
    void onFailed(IObjectWrapper adapter, int code);

    void onOpened(IObjectWrapper adapter);

    void onStarted(IObjectWrapper adapter);

    void onCompleted(IObjectWrapper adapter);

    void onClosed(IObjectWrapper adapter);

    void onClicked(IObjectWrapper adapter);

    void onReward(IObjectWrapper adapter, RewardData reward);
}
