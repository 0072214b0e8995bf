/*
 * Stand-in for kotlinx-coroutines 1.5's ExperimentalCoroutineDispatcher, on which ktor-client 1.6.8's
 * engines build their dispatcher (io.ktor.client.utils.ClosableBlockingDispatcher); the served
 * kotlinx-coroutines 1.10.2 no longer has it. It hands on to the served scheduler dispatcher that
 * replaced it. Called members only.
 */
package kotlinx.coroutines.scheduling;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineDispatcher;

public class ExperimentalCoroutineDispatcher extends SchedulerCoroutineDispatcher {
    public ExperimentalCoroutineDispatcher(int corePoolSize, int maxPoolSize, String schedulerName) {
        super(corePoolSize, maxPoolSize, TimeUnit.SECONDS.toNanos(60), schedulerName);
    }

    /** A view of this dispatcher that runs at most parallelism blocks at a time. */
    public CoroutineDispatcher blocking(int parallelism) {
        // Unlike the real view, tasks are not marked as blocking here.
        return limitedParallelism(parallelism, null);
    }
}
