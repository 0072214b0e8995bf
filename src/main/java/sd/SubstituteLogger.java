package sd;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.mediation.EventRecodingLogger;

import org.slf4j.event.LoggingEvent;
import org.slf4j.event.SubstituteLoggingEvent;

/**
 * Callers keep this object, and each call resolves delegate() afresh, so setting delegate later
 * redirects calls already wired to this logger.
 */
public final class SubstituteLogger implements qd.Logger {
    public final String name;
	public EventRecodingLogger eventRecordingLogger;
    /**
     * volatile, so a delegate set on one thread is seen by log calls made on other threads.
     */
    public volatile qd.Logger delegate;
	public Method logMethodCache;
	public Queue<SubstituteLoggingEvent> eventQueue;

    public Boolean delegateEventAware;
    public final boolean createdPostInitialization;

	/**
	 * fallbackToNop becomes createdPostInitialization. Loggers made after initialization discard
	 * calls instead of queuing them.
	 */
	public SubstituteLogger(String name, LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue, boolean fallbackToNop) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.createdPostInitialization = fallbackToNop;
    }

    @Override
    public final void log(String msg, Throwable cause) {
        delegate().log(msg, cause);
    }

	@Override
	public final void log(String msg) {
		delegate().log(msg);
	}

	/**
	 * Returns delegate once it is set. Before that it returns NOPLogger.NOP_LOGGER when
	 * createdPostInitialization is true, or else an EventRecodingLogger built on eventQueue, created once and reused.
	 */
	public final qd.Logger delegate() {
		if (delegate != null) {
			return delegate;
		} else if (createdPostInitialization) {
			return NOPLogger.NOP_LOGGER;
		} else {
			// Built only on first need, so a logger that receives its delegate first never creates
			// a recorder.
			if (eventRecordingLogger == null) {
				this.eventRecordingLogger = new EventRecodingLogger(this, eventQueue);
            }
            return eventRecordingLogger;
        }
    }

	/**
	 * Caches in delegateEventAware whether delegate's class has a public log(LoggingEvent) method, so
	 * the lookup runs only once. delegate must be non-null on the first call.
	 */
	public final boolean isDelegateEventAware() {
		Boolean cached = this.delegateEventAware;
		if (cached != null) {
			return cached;
		}

		try {
			// getMethod finds only public methods, inherited ones included. The Method found is
			// kept in logMethodCache.
			logMethodCache = delegate.getClass().getMethod("log", LoggingEvent.class);
			this.delegateEventAware = Boolean.TRUE;
		} catch (NoSuchMethodException ex) {
			this.delegateEventAware = Boolean.FALSE;
		}
		return this.delegateEventAware;
    }

    /**
     * Equality and hash use only the name, matching how SubstituteLoggerFactory keys instances.
     */
    @Override
    public final boolean equals(Object o1) {
        SubstituteLogger o;

        if (this == o1) {
            return true;
        } else if (o1 == null || o1.getClass() != SubstituteLogger.class) {
            return false;
        } else {
            o = (SubstituteLogger) o1;
            if (!this.name.equals(o.name)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
