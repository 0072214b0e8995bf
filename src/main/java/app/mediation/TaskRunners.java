package app.mediation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunners {
    /**
     * A cached pool reuses idle threads and creates a new one when none is free, so the number of
     * threads has no fixed bound.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    /** Runs each task on a background thread. */
    public static final TaskRunner DEFAULT = BACKGROUND::execute;
}
