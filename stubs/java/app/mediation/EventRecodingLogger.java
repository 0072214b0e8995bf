// Stand-in for SLF4J's EventRecodingLogger, built on the shrunk logger of qd.Logger: sd.SubstituteLogger hands its
// calls here until a real logger is set, and each call is queued as an event to replay later.
package app.mediation;

import java.util.Queue;

import org.slf4j.event.SubstituteLoggingEvent;

import sd.SubstituteLogger;

public final class EventRecodingLogger implements qd.Logger {
    public final SubstituteLogger logger;
    public final Queue<SubstituteLoggingEvent> eventQueue;

    public EventRecodingLogger(SubstituteLogger logger, Queue<SubstituteLoggingEvent> eventQueue) {
        this.logger = logger;
        this.eventQueue = eventQueue;
    }

    @Override
    public void log(String message, Throwable throwable) {
        // Unlike SLF4J's EventRecodingLogger, this sets no level or SubstituteLogger on the event.
        SubstituteLoggingEvent event = new SubstituteLoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLoggerName(logger.name);
        event.setThreadName(Thread.currentThread().getName());
        event.setMessage(message);
        event.setThrowable(throwable);
        eventQueue.add(event);
    }

    @Override
    public void log(String message) {
        log(message, null);
    }
}
