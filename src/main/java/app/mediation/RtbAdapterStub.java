/*
 * Receives binder transactions for the RTB adapter interface and routes each code to an abstract
 * adapter method: signal collection, version and SDK queries, readiness checks, and banner,
 * interstitial, rewarded, rewarded interstitial and native loads. A load case unmarshals its
 * arguments, turns the callback binder into a typed interface, checks the remaining data, calls
 * the method, and writes a no-exception reply. Codes 10 and 11 only consume their arguments. Code
 * 19 is the only one that stores state.
 */
package app.mediation;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Dispatches incoming transactions for the IRtbAdapter descriptor. Each case reads its arguments
 * in exactly the order the caller wrote them, so reordering one read shifts every later value.
 */
public abstract class RtbAdapterStub extends InterfaceStub implements RtbAdapter 
{
	public static final int VERSION = 0;
	/**
	 * Set only by transaction 19 from the caller's string, and replaced on each such call.
	 */
	public String appId;

	public RtbAdapterStub() 
    {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * Returns true for each listed code after writing the reply, and false for any other code. The
     * callback locals start null and stay null when the caller sent a null binder, so load methods
     * can receive a null typed callback.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) 
    {
        INativeCallback nativeCb = null;
		IBannerCallback bannerCb = null;
        IRewardedCallback rewardedCb = null;
        ISignalsCallback signalsCb = null;
        IInterstitialCallback interstitialCb = null;

        switch (code) 
		{
            case 1: 
			{
				// Signal collection reads the context, unit id, two bundles and a format, then an
				// optional signals-callback binder.
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				String unitId = data.readString();
				Bundle extras = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
				Bundle config = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
				zzq format = (zzq) ParcelUtil.readParcelable(data, zzq.CREATOR);
				
				IBinder binder = data.readStrongBinder();
				// A binder living in this process answers queryLocalInterface with its own
				// ISignalsCallback, which is used directly. A remote binder is wrapped in
				// SignalsCallbackProxy instead; every other callback below follows the same
				// pattern.
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
					signalsCb = iface instanceof ISignalsCallback ? (ISignalsCallback)iface : new SignalsCallbackProxy(binder);
				}

                // This runs after all the reads and before the adapter call, so every argument has
                // been consumed by the time the check looks at the parcel.
                ParcelUtil.enforceNoDataAvail(data);
                
				collectSignals(context, unitId, extras, config, format, signalsCb);
				
                // The status is written only after collectSignals returns; an exception thrown
                // from it leaves onTransact instead of reaching the reply.
                reply.writeNoException();
				
                break;
            }
			
            case 2: 
			{
                // Version queries take no arguments and skip the data check. The status goes
                // before the payload because the caller reads the exception status first and the
                // result after it.
                AdapterVersion info = getAdapterVersion();
				
                reply.writeNoException();
                ParcelUtil.writeVersion(reply, info);
				
                break;
            }
			
            case 3: 
			{
                AdapterVersion info = getSdkVersion();
				
                reply.writeNoException();
                ParcelUtil.writeVersion(reply, info);
				
                break;
            }
			
            case 5: {
                zzdk sdkInfo = getSdkInfo();
				
                reply.writeNoException();
                ParcelUtil.writeSdkInfo(reply, sdkInfo);
				
                break;
            }
			
            case 10:
			{
				// The context is read and dropped, and no adapter method is called; the read
				// consumes the binder before the data check.
				IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				ParcelUtil.enforceNoDataAvail(data);
				
				reply.writeNoException();
				
				break;
			}
			
            case 11: 
			{
				// Both arrays are read only to consume them, and the caller gets back an empty
				// success reply.
				data.createStringArray();
				data.createTypedArray(Bundle.CREATOR);
				
				ParcelUtil.enforceNoDataAvail(data);
				
				reply.writeNoException();
				
				break;
			}
			
			case 13: 
			{
				// Banner argument order is app id, unit id, request, context, banner callback, RTB
				// callback, format. Case 21 reads the same layout but calls loadBannerAdWithSize.
				String appId = data.readString();
				String unitId = data.readString();
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
					bannerCb = iface instanceof IBannerCallback ? (IBannerCallback)iface : new BannerCallbackProxy(binder);
				}

				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				zzq format = (zzq) ParcelUtil.readParcelable(data, zzq.CREATOR);
				
				ParcelUtil.enforceNoDataAvail(data);
				
				loadBannerAd(appId, unitId, request, context, bannerCb, callback, format);
				
				reply.writeNoException();

				break;
			}
			
			case 14: 
			{
				// Interstitial uses the banner layout without the trailing format.
				String appId = data.readString();
				String unitId = data.readString();
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
					interstitialCb = iface instanceof IInterstitialCallback ? (IInterstitialCallback)iface : new InterstitialCallbackProxy(binder);
				}

				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				
				ParcelUtil.enforceNoDataAvail(data);
				
				loadInterstitialAd(appId, unitId, request, context, interstitialCb, callback);
				
				reply.writeNoException();

				break;
			}
			
			case 15:
			{
				// reads the object wrapper argument from the request parcel
                boolean result = isInitialized(ParcelUtil.readObjectWrapper(data));
				
                reply.writeNoException();
                // Booleans go back as the int 1 or 0 after the status; this case runs no data
                // check.
                reply.writeInt(result ? 1 : 0);
				
				break;
			}
			
            case 16: 
			{
				// Rewarded uses the interstitial layout with a rewarded callback.
				String appId = data.readString();
				String unitId = data.readString();
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
					rewardedCb = iface instanceof IRewardedCallback ? (IRewardedCallback)iface : new RewardedCallbackProxy(binder);
				}

				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				ParcelUtil.enforceNoDataAvail(data);
				
				loadRewardedAd(appId, unitId, request, context, rewardedCb, callback);
				
				reply.writeNoException();
				
                break;
            }
			
            case 17:
			{
                // Same shape as case 15, but asks isReady.
                boolean result = isReady(ParcelUtil.readObjectWrapper(data));
				
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
				
				break;
			}
			
            case 18: 
			{
				// Native uses the interstitial layout with a native callback.
				String appId = data.readString();
				String unitId = data.readString();
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
					nativeCb = iface instanceof INativeCallback ? (INativeCallback)iface : new NativeCallbackProxy(binder);
				}
				
				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				ParcelUtil.enforceNoDataAvail(data);
				
				loadNativeAd(appId, unitId, request, context, nativeCb, callback);
				
				reply.writeNoException();
				
                break;
            }
			
            case 19: 
			{
                String appId = data.readString();
				
                ParcelUtil.enforceNoDataAvail(data);
				// The new id replaces any earlier one.
				this.appId = appId;
				
                reply.writeNoException();
				
                break;
            }
			
            case 20:
			{
				// Two strings, unitId and then webId, lead the arguments. The rewarded callback
				// descriptor and proxy are shared with case 16.
				String unitId = data.readString();
				String webId = data.readString();
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
					rewardedCb = iface instanceof IRewardedCallback ? (IRewardedCallback)iface : new RewardedCallbackProxy(binder);
				}

				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				ParcelUtil.enforceNoDataAvail(data);
				
				loadRewardedInterstitialAd(unitId, webId, request, context, rewardedCb, callback);
				reply.writeNoException();
				
                break;
            }
			
            case 21:
			{
				String appId = data.readString();
				String unitId = data.readString();
				
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
					bannerCb = iface instanceof IBannerCallback ? (IBannerCallback)iface : new BannerCallbackProxy(binder);
				}
				
				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				zzq format = (zzq) ParcelUtil.readParcelable(data, zzq.CREATOR);
				
				ParcelUtil.enforceNoDataAvail(data);
				
				loadBannerAdWithSize(appId, unitId, request, context, bannerCb, callback, format);
				reply.writeNoException();
				
				break;
			}
			
            case 22:
			{
                String unitId = data.readString();
				String webId = data.readString();	
	
				zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
				IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				
				IBinder binder = data.readStrongBinder();
				if (binder != null) 
				{
					IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
					nativeCb = iface instanceof INativeCallback ? (INativeCallback)iface : new NativeCallbackProxy(binder);
				}

				IRtbCallback callback = CallbackBinders.asRtbCallback(data.readStrongBinder());
				// The AdOptions parcelable is read last, after the RTB callback and before the
				// data check.
				AdOptions options = (AdOptions) ParcelUtil.readParcelable(data, AdOptions.CREATOR);
				ParcelUtil.enforceNoDataAvail(data);
				
				loadNativeAdWithOptions(unitId, webId, request, context, nativeCb, callback, options);
				
				reply.writeNoException();
				
                break;
            }
			
            default:
				// Unknown codes return without reading data or writing a reply.
				return false;
        }

        return true;
    }
}
