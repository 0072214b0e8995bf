/*
 * Hands out one SubstituteLogger per name and creates it on first request with the shared queue.
 * The methods synchronize on the factory, so creation cannot race.
 */
package sd;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.event.SubstituteLoggingEvent;

public final class SubstituteLoggerFactory implements qd.ILoggerFactory {
    /**
     * Read only when a logger is created, so changing it affects only loggers made afterwards.
     */
    public boolean postInitialization = false;
    public final HashMap loggers = new HashMap<>();
	public final LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue = new LinkedBlockingQueue<>();

	@Override
	public final synchronized qd.Logger getLogger(String name) {
		SubstituteLogger logger = (SubstituteLogger) loggers.get(name);
		if (logger == null) {
			logger = new SubstituteLogger(name, eventQueue, postInitialization);
			loggers.put(name, logger);
		}
		return logger;
	}

	/**
	 * After clearing, getLogger creates new instances, and queued events are dropped.
	 */
	public final synchronized void clear() {
		loggers.clear();
		eventQueue.clear();
	}
}
