/*
 * Declares the calls a mediation adapter answers across processes: ad loads for several formats,
 * lifecycle calls, state queries, and getters for its mappers, versions and remote object.
 * initialize is the one default method, and it forwards its arguments unchanged to
 * initializeWithConfigs.
 */
package app.mediation;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation adapter's binder interface (IMediationAdapter), which {@link MediationAdapterProxy}
 * calls across processes; {@link #initialize} is its initialisation as {@link AdapterInitTask}
 * names it.
 */
public interface MediationAdapterApi extends IInterface {
    void loadRequest(zzl zzl, String str);

    void loadSized(IObjectWrapper objectRef, zzq zzq, zzl zzl, String str, String str2, AdapterListener adapterListener);

    void loadWithListener(IObjectWrapper objectRef, zzl zzl, String str, AdapterListener adapterListener);

    void initializeWithRewardListener(IObjectWrapper objectRef, zzl zzl, RewardedAdListener rewardedAdListener, String str);

    void loadSizedVariant(IObjectWrapper objectRef, zzq zzq, zzl zzl, String str, String str2, AdapterListener adapterListener);

    /**
     * Unlike the other loads, it also takes ad options and a raw ArrayList, whose element type the
     * signature leaves open.
     */
    void loadWithOptions(IObjectWrapper objectRef, zzl zzl, String str, String str2, AdapterListener adapterListener, AdOptions adOptions, ArrayList list);

    void setOption(boolean enabled);

    void start();

    void stop();

    void loadWithListenerVariant(IObjectWrapper objectRef, zzl zzl, String str, AdapterListener adapterListener);

    void attachObject(IObjectWrapper objectRef);

    boolean queryState();

    void loadWithExtras(IObjectWrapper objectRef, zzl zzl, String str, String str2, AdapterListener adapterListener);

    void bindObject(IObjectWrapper objectRef);

    void initializeWithConfigs(IObjectWrapper objectRef, InitCallback initCallback, List list);

    /**
     * Declares RemoteException, so callers must handle it even though initializeWithConfigs
     * declares none; implementers supply only initializeWithConfigs.
     */
    default void initialize(IObjectWrapper context, InitCallback callback, List configs) throws RemoteException {
        initializeWithConfigs(context, callback, configs);
    }

    boolean queryReadiness();

    void pause();

    void initializeWithKeys(IObjectWrapper objectRef, RewardedAdListener rewardedAdListener, List list);

    void presentObject(IObjectWrapper objectRef);

    void resume();

    /**
     * getAppInstallAdMapper returns a NativeAppInstallAdMapper, which forwards to the mapper's
     * remote binder.
     */
    NativeAppInstallAdMapper getAppInstallAdMapper();

    NativeContentAdMapper getContentAdMapper();

    zzdk getController();

    InterscrollerAd getInterscrollerAd();

    UnifiedNativeAdMapper getUnifiedNativeAdMapper();

    /**
     * Both version getters return an AdapterVersion, which ParcelUtil.writeVersion writes as a 1
     * followed by its fields, or as a lone 0 when it is null.
     */
    AdapterVersion getVersion();

    AdapterVersion getLibraryVersion();

    void release();

    IObjectWrapper getRemoteObject();
}
