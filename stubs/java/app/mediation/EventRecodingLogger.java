// Stand-in for SLF4J's EventRecodingLogger, built on the shrunk logger of qd.b_2: sd.c_2 hands its
// calls here until a real logger is set, and each call is queued as an event to replay later.
package app.mediation;

import java.util.Queue;

import org.slf4j.event.SubstituteLoggingEvent;

import sd.c_2;

public final class EventRecodingLogger implements qd.b_2 {
    public final c_2 logger;
    public final Queue<SubstituteLoggingEvent> eventQueue;

    public EventRecodingLogger(c_2 logger, Queue<SubstituteLoggingEvent> eventQueue) {
        this.logger = logger;
        this.eventQueue = eventQueue;
    }

    @Override
    public void a(String message, Throwable throwable) {
        SubstituteLoggingEvent event = new SubstituteLoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLoggerName(logger.e);
        event.setThreadName(Thread.currentThread().getName());
        event.setMessage(message);
        event.setThrowable(throwable);
        eventQueue.add(event);
    }

    @Override
    public void b(String message) {
        a(message, null);
    }
}
