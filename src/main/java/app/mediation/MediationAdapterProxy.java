/*
 * Client-side Binder proxy for the IMediationAdapter interface. Each method writes its arguments
 * into an obtained Parcel in a fixed order and sends it under a numeric transaction code. Void
 * calls use sendTransaction and read nothing back. Calls with a result use transactForReply, read
 * the reply, and all but getRemoteObject recycle it here. The write order and codes must mirror
 * the remote dispatcher exactly. A swapped pair of writes shifts every later field and corrupts
 * the call without any error on this side.
 */
package app.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import remote.RemoteObjects;

public final class MediationAdapterProxy extends BinderProxyBase implements MediationAdapterApi {
    /**
     * The descriptor must match the interface name that the remote implementation expects.
     */
    public MediationAdapterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * Layout: zzl, then str, under code 11.
     */
    @Override
    public final void loadRequest(zzl zzl, String str) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        sendTransaction(parcel, 11);
    }

    /**
     * Same layout as loadSizedVariant. The remote side tells the two apart only by code 6 versus
     * 35.
     */
    @Override
    public final void loadSized(IObjectWrapper objectRef, zzq zzq, zzl zzl, String str, String str2, AdapterListener adapterListener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzq);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtil.writeBinder(parcel, adapterListener);
        sendTransaction(parcel, 6);
    }

    /**
     * Same layout as loadWithListenerVariant. Only the code differs, 32 versus 28.
     */
    @Override
    public final void loadWithListener(IObjectWrapper objectRef, zzl zzl, String str, AdapterListener adapterListener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        ParcelUtil.writeBinder(parcel, adapterListener);
        sendTransaction(parcel, 32);
    }

    /**
     * The string argument goes last, after the listener, while a null string fills the slot right
     * after zzl. The remote reader takes the fields in exactly this order.
     */
    @Override
    public final void initializeWithRewardListener(IObjectWrapper objectRef, zzl zzl, RewardedAdListener rewardedAdListener, String str) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(null);
        ParcelUtil.writeBinder(parcel, rewardedAdListener);
        parcel.writeString(str);
        sendTransaction(parcel, 10);
    }

    @Override
    public final void loadSizedVariant(IObjectWrapper objectRef, zzq zzq, zzl zzl, String str, String str2, AdapterListener adapterListener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzq);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtil.writeBinder(parcel, adapterListener);
        sendTransaction(parcel, 35);
    }

    /**
     * The loadWithExtras layout plus the AdOptions parcelable and a string list, in that order,
     * under code 14.
     */
    @Override
    public final void loadWithOptions(IObjectWrapper objectRef, zzl zzl, String str, String str2, AdapterListener adapterListener, AdOptions adOptions, ArrayList list) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtil.writeBinder(parcel, adapterListener);
        ParcelUtil.writeParcelable(parcel, adOptions);
        parcel.writeStringList(list);
        sendTransaction(parcel, 14);
    }

    /**
     * Sends the flag as an int, 1 for true and 0 for false.
     */
    @Override
    public final void setOption(boolean enabled) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(enabled ? 1 : 0);
        sendTransaction(parcel, 25);
    }

    /**
     * start, stop, pause, resume and release send an obtained parcel with no arguments, so the
     * code alone selects the action.
     */
    @Override
    public final void start() {
        sendTransaction(obtainParcel(), 4);
    }

    @Override
    public final void stop() {
        sendTransaction(obtainParcel(), 12);
    }

    @Override
    public final void loadWithListenerVariant(IObjectWrapper objectRef, zzl zzl, String str, AdapterListener adapterListener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        ParcelUtil.writeBinder(parcel, adapterListener);
        sendTransaction(parcel, 28);
    }

    @Override
    public final void attachObject(IObjectWrapper objectRef) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        sendTransaction(parcel, 21);
    }

    /**
     * Reads one int from the reply, and any nonzero value counts as true. The reply is recycled
     * before returning, once the int has been read.
     */
    @Override
    public final boolean queryState() {
        Parcel reply = transactForReply(obtainParcel(), 22);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    /**
     * Like loadWithListener, with a second string before the listener, under code 7.
     */
    @Override
    public final void loadWithExtras(IObjectWrapper objectRef, zzl zzl, String str, String str2, AdapterListener adapterListener) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeParcelable(parcel, zzl);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtil.writeBinder(parcel, adapterListener);
        sendTransaction(parcel, 7);
    }

    @Override
    public final void bindObject(IObjectWrapper objectRef) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        sendTransaction(parcel, 37);
    }

    /**
     * Writes the list with writeTypedList, so its elements must be Parcelable. initializeWithKeys
     * writes plain strings instead.
     */
    @Override
    public final void initializeWithConfigs(IObjectWrapper objectRef, InitCallback initCallback, List list) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeBinder(parcel, initCallback);
        parcel.writeTypedList(list);
        sendTransaction(parcel, 31);
    }

    /**
     * Same reply handling as queryState, under code 13.
     */
    @Override
    public final boolean queryReadiness() {
        Parcel reply = transactForReply(obtainParcel(), 13);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void pause() {
        sendTransaction(obtainParcel(), 8);
    }

    @Override
    public final void initializeWithKeys(IObjectWrapper objectRef, RewardedAdListener rewardedAdListener, List list) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        ParcelUtil.writeBinder(parcel, rewardedAdListener);
        parcel.writeStringList(list);
        sendTransaction(parcel, 23);
    }

    @Override
    public final void presentObject(IObjectWrapper objectRef) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeBinder(parcel, objectRef);
        sendTransaction(parcel, 30);
    }

    @Override
    public final void resume() {
        sendTransaction(obtainParcel(), 9);
    }

    /**
     * A null binder in the reply yields null. queryLocalInterface returns the object itself when
     * it lives in this process, so no proxy is needed. Otherwise the binder is wrapped in a new
     * NativeAppInstallAdMapper. The reply is recycled only after the binder has been read.
     */
    @Override
    public final NativeAppInstallAdMapper getAppInstallAdMapper() {
        NativeAppInstallAdMapper mapper;
        Parcel reply = transactForReply(obtainParcel(), 15);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            mapper = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            if (queryLocalInterface instanceof NativeAppInstallAdMapper) {
                mapper = (NativeAppInstallAdMapper) queryLocalInterface;
            } else {
                mapper = new NativeAppInstallAdMapper(readStrongBinder);
            }
        }
        reply.recycle();
        return mapper;
    }

    /**
     * Same three branches as getAppInstallAdMapper, with the content-ad descriptor and code 16.
     */
    @Override
    public final NativeContentAdMapper getContentAdMapper() {
        NativeContentAdMapper mapper;
        Parcel reply = transactForReply(obtainParcel(), 16);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            mapper = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            if (queryLocalInterface instanceof NativeContentAdMapper) {
                mapper = (NativeContentAdMapper) queryLocalInterface;
            } else {
                mapper = new NativeContentAdMapper(readStrongBinder);
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    public final zzdk getController() {
        Parcel reply = transactForReply(obtainParcel(), 26);
        zzdk zzb = zzdj.zzb(reply.readStrongBinder());
        reply.recycle();
        return zzb;
    }

    /**
     * Same null, local and remote branches, with the remote case building an InterscrollerAdProxy.
     */
    @Override
    public final InterscrollerAd getInterscrollerAd() {
        InterscrollerAd ad;
        Parcel reply = transactForReply(obtainParcel(), 36);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            ad = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
            if (queryLocalInterface instanceof InterscrollerAd) {
                ad = (InterscrollerAd) queryLocalInterface;
            } else {
                ad = new InterscrollerAdProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return ad;
    }

    /**
     * Same branches again, with the remote case building a UnifiedNativeAdMapperProxy.
     */
    @Override
    public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() {
        UnifiedNativeAdMapper mapper;
        Parcel reply = transactForReply(obtainParcel(), 27);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            mapper = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            if (queryLocalInterface instanceof UnifiedNativeAdMapper) {
                mapper = (UnifiedNativeAdMapper) queryLocalInterface;
            } else {
                mapper = new UnifiedNativeAdMapperProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return mapper;
    }

    /**
     * Decodes the reply with AdapterVersion.CREATOR, so the remote side must write the layout that
     * AdapterVersion.writeToParcel produces. getLibraryVersion reads the same form under code 34.
     */
    @Override
    public final AdapterVersion getVersion() {
        Parcel reply = transactForReply(obtainParcel(), 33);
        AdapterVersion adapterVersion = (AdapterVersion) ParcelUtil.readParcelable(reply, AdapterVersion.CREATOR);
        reply.recycle();
        return adapterVersion;
    }

    @Override
    public final AdapterVersion getLibraryVersion() {
        Parcel reply = transactForReply(obtainParcel(), 34);
        AdapterVersion adapterVersion = (AdapterVersion) ParcelUtil.readParcelable(reply, AdapterVersion.CREATOR);
        reply.recycle();
        return adapterVersion;
    }

    @Override
    public final void release() {
        sendTransaction(obtainParcel(), 5);
    }

    /**
     * Hands the whole reply to RemoteObjects.fromParcel and recycles nothing itself, unlike the
     * other readers.
     */
    @Override
    public final IObjectWrapper getRemoteObject() {
        return RemoteObjects.fromParcel(transactForReply(obtainParcel(), 2));
    }
}
