/*
 * Passes each Future call on to whatever delegate() returns, fetched afresh on every call. Its
 * results and exceptions, including blocking and timeouts, are the delegate's.
 */
package app.mediation;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future that hands every call to the future {@link #delegate()} gives. */
public abstract class ForwardingFuture implements Future {
    public abstract Object delegate();

    private Future future() {
        // The cast throws ClassCastException when delegate() returns something other than a
        // Future.
        return (Future) delegate();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future().isCancelled();
    }

    @Override
    public boolean isDone() {
        return future().isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Blocks as long as the delegate's get does, and its exceptions pass through unchanged.
        return future().get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future().get(timeout, unit);
    }
}
