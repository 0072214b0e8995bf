package app.mediation;

import java.util.concurrent.Executor;

/** Runs tasks, on a thread of its choice. */
public interface TaskRunner extends Executor {
}
