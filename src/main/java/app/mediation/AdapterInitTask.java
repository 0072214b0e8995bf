/*
 * Runs one adapter's initialization on whatever thread executes it. It picks a context, then hands
 * it, wrapped, to the initializer's delegate together with the callback and the adapter list. Any
 * throwable from that call becomes a failure report on the same callback. The constructor only
 * stores its arguments, and run copies them into locals before doing all the work.
 */
package app.mediation;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class AdapterInitTask implements Runnable 
{
	public final AdapterHolder adapter;
	public final InitializerHolder initializer;
	public final InitCallback callback;
	public final List adapters;
	public final String adapterName;

	public AdapterInitTask(AdapterHolder adapter, InitializerHolder initializer, InitCallbackImpl callback, ArrayList adapters, String adapterName) 
	{
		this.adapter = adapter;
		this.initializer = initializer;
		this.callback = callback;
		this.adapters = adapters;
		this.adapterName = adapterName;
	}

	@Override
	public final void run() 
	{
		AdapterHolder adapter = this.adapter;
		InitializerHolder initializer = this.initializer;
		InitCallback callback = this.callback;
		List adapters = this.adapters;
		String adapterName = this.adapterName;
		try {
			// falls back to the holder's own context when the stored one is gone
			Context context = (Context) adapter.contextReference.get();
			if (context == null) {
				context = adapter.appContext;
			}
			try {
				initializer.delegate.initialize(ObjectWrapper.wrap(context), callback, adapters);
			} catch (Throwable t) {
				throw new AdapterException(t);
			}
		} catch (AdapterException ex) {
			try {
				callback.onInitializationFailed("Failed to initialize adapter. " + adapterName + " does not implement the initialize() method.");
			} catch (RemoteException re) {
				Logger.error("", re);
			}
		}
	}
}
