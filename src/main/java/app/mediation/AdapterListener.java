/*
 * Gives one call per ad event: loading, showing, rewards, clicks, impressions, opening and
 * closing, and playback pause, resume and mute. Failures come as a code, a code with a message, or
 * an error object.
 */
package app.mediation;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

/** What a mediation adapter reports of its ad (IMediationAdapterListener). */
public interface AdapterListener extends IInterface {
    void onRewardData(RewardData rewardData);

    void onFailedWithMessage(int code, String message);

    /**
     * Load and show failures arrive through separate calls that carry the same error type.
     */
    void onLoadError(zze error);

    void onFailed(int code);

    void onLeftApplication();

    void onStatusChanged(int status);

    void onMessage(String message);

    void onReward(RewardSource rewardSource);

    void onStarted();

    void onCustomEvent(TemplateAd templateAd, String name);

    void onShowError(zze error);

    void onAppEvent(String name, String info);

    void onCompleted();

    void onOpened();

    void onClosed();

    void onImpression();

    void onPaused();

    void onLoaded();

    void onClicked();

    void onResumed();

    void onMuted();
}
