/*
 * Builds a fixed native-ad image by reading the drawable, URI and scale once from a NativeAdImpl
 * during construction; the getters then return those cached values. Each remote read is guarded on
 * its own, so a RemoteException is only logged and leaves that value at its default: null
 * drawable, null URI, scale 1.0. Construction also calls recordImpression and then queryState on
 * the ad, so creating an instance has those side effects.
 */
package app.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeImage extends NativeAd.Image 
{
	public final Drawable drawable;
	public final Uri uri;
	public final double scale;
    public final NativeAdImpl nativeAd;

	public NativeImage(NativeAdImpl nativeAd) 
    {
        this.nativeAd = nativeAd;
		
        Drawable drawable = null;
		
		try {
			IObjectWrapper image = this.nativeAd.getDrawableWrapper();
			// A null wrapper is skipped, which leaves the drawable null.
			if (image != null)
            {
				drawable = (Drawable)ObjectWrapper.unwrap(image);
            }
		} catch (RemoteException re) {
			Logger.error("", re);
		}
		
		this.drawable = drawable;
        Uri uri = null;
		
		try {
			uri = this.nativeAd.getUri();
		} catch (RemoteException re) {
			Logger.error("", re);
		}
		
		this.uri = uri;
		double scale = 1.0D;
		
		try {
			scale = this.nativeAd.getScale();
		} catch (RemoteException re) {
			Logger.error("", re);
		}
		
		this.scale = scale;
		
		try {
			this.nativeAd.recordImpression();
		} catch (RemoteException re) {
			Logger.error("", re);
		}
		
		try {
			this.nativeAd.queryState();
		} catch (RemoteException re) {
			Logger.error("", re);
		}
	}

	@Override
	public final Drawable getDrawable() 
    {
		return this.drawable;
	}

	@Override
	public final double getScale() 
    {
		return this.scale;
	}


	@Override
	public final Uri getUri()
    {
		return this.uri;
	}
}
