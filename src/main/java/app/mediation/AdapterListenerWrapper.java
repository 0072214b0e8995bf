/*
 * Turns an adapter's event callbacks into RewardedAdListener calls. Eight events are forwarded:
 * load, open, start, click, close, completion, reward and the failure that carries only a code.
 * Each forwarded event hands over the same adapter, wrapped as an IObjectWrapper. Every other
 * callback has an empty body, so those events go nowhere.
 */
package app.mediation;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.mediation.Adapter;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class AdapterListenerWrapper extends AdapterListenerStub {
    /**
     * Passed to the listener only through a new ObjectWrapper, never as the raw Adapter.
     */
    public final Adapter adapter;
    /**
     * May be null. Every forwarding method reads it once into a local and skips the call when the
     * local is null.
     */
    public final RewardedAdListener listener;

    public AdapterListenerWrapper(Adapter adapter, RewardedAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onRewardData(RewardData rewardData) {
    }

    /**
     * A failure that carries a message is dropped, even though the code-only onFailed does
     * forward.
     */
    @Override
    public final void onFailedWithMessage(int code, String message) {
    }

    @Override
    public final void onLoadError(zze error) {
    }

    @Override
    public final void onFailed(int code) {
        // The listener may be null, in which case the event is dropped. Each event wraps the
        // adapter in a fresh ObjectWrapper, so references differ between calls.
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onFailed(ObjectWrapper.wrap(this.adapter), code);
        }
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onStatusChanged(int status) {
    }

    @Override
    public final void onMessage(String message) {
    }

    /**
     * Copies the label and amount out of the RewardSource into a new RewardData. rewardSource must
     * be non-null whenever a listener is set, because its getters run inside the null check on the
     * listener.
     */
    @Override
    public final void onReward(RewardSource rewardSource) {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onReward(ObjectWrapper.wrap(this.adapter), new RewardData(rewardSource.getLabel(), rewardSource.getAmount()));
        }
    }

    @Override
    public final void onStarted() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onStarted(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onCustomEvent(TemplateAd templateAd, String name) {
    }

    @Override
    public final void onShowError(zze error) {
    }

    @Override
    public final void onAppEvent(String name, String info) {
    }

    @Override
    public final void onCompleted() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onCompleted(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onOpened() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onOpened(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onClosed() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onClosed(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onImpression() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onLoaded() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onLoaded(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onClicked() {
        RewardedAdListener rewardedAdListener = this.listener;
        if (rewardedAdListener != null) {
            rewardedAdListener.onClicked(ObjectWrapper.wrap(this.adapter));
        }
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onMuted() {
    }
}
