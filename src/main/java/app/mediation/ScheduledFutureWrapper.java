/*
 * Pairs a future with a ScheduledFuture. The delay and the Delayed ordering come from the
 * scheduled one, while delegate exposes the wrapped future to ForwardingFuture.
 */
package app.mediation;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper extends ForwardingFuture implements ScheduledFuture 
{
	public final FutureDelegate future;
	public final ScheduledFuture scheduledFuture;

	public ScheduledFutureWrapper(FutureBase future, ScheduledFuture scheduledFuture) {
		this.future = future;
		this.scheduledFuture = scheduledFuture;
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The scheduled task is cancelled only when the wrapped future actually became cancelled,
		// so a future that had already finished keeps its schedule. The returned flag reflects the
		// wrapped future alone.
		boolean cancelled = this.future.cancel(mayInterruptIfRunning);
		if (cancelled)
			this.scheduledFuture.cancel(mayInterruptIfRunning);
		
		return cancelled;
	}

	@Override
	public final int compareTo(Object other) {
		return this.scheduledFuture.compareTo((Delayed)other);
	}

	@Override
	public final long getDelay(TimeUnit unit) {
		return this.scheduledFuture.getDelay(unit);
	}

	@Override
	public final Object delegate() {
		return this.future;
	}
}
