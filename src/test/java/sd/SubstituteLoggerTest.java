/*
 * Checks the substitute logger's two phases. While no delegate is set, each log call becomes a
 * queued event in the factory's eventQueue, carrying the logger name and the message. Once a
 * delegate is assigned, calls go straight to it. When the factory is marked as initialised, a
 * logger that never got a delegate answers the shared no-op logger, and its calls queue nothing.
 */
package sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.slf4j.event.LoggingEvent;
import org.slf4j.event.SubstituteLoggingEvent;

public class SubstituteLoggerTest {
    /** A real logger, with the event-aware log method SLF4J looks for. */
    public static final class Recording implements qd.Logger {
        /**
         * Each call adds one line. The two-argument form joins the message and the throwable's
         * message with ": ", which gives the "failed: offline" the first test expects.
         */
        final List<String> lines = new ArrayList<>();

        @Override
        public void log(String message, Throwable throwable) {
            lines.add(message + ": " + throwable.getMessage());
        }

        @Override
        public void log(String message) {
            lines.add(message);
        }

        /**
         * The test never calls this. The test expects isDelegateEventAware to be true for this
         * class, and this method is what sets it apart.
         */
        public void log(LoggingEvent event) {
        }
    }

    @Test
    public void queuesCallsUntilARealLoggerIsSetThenForwards() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        SubstituteLogger logger = (SubstituteLogger) factory.getLogger("faces");
        // The factory returns the same instance for a name until clear() is called, as the
        // assertNotSame at the end shows.
        assertSame(logger, factory.getLogger("faces"));
        logger.log("loading");
        logger.log("failed", new IOException("offline"));
        // With no delegate, each of the two calls turns into one queued event, in call order, so
        // peek gives the "loading" one.
        assertEquals(2, factory.eventQueue.size());
        SubstituteLoggingEvent first = factory.eventQueue.peek();
        assertEquals("faces", first.getLoggerName());
        assertEquals("loading", first.getMessage());

        Recording real = new Recording();
        // Assigning the field switches the logger from queueing to forwarding. real.lines holds
        // only the one new line, which shows the two queued events were not replayed into it.
        logger.delegate = real;
        logger.log("failed", new IOException("offline"));
        assertEquals(List.of("failed: offline"), real.lines);
        assertTrue(logger.isDelegateEventAware());

        // clear() empties the queue and forgets the logger made for "faces", so the next getLogger
        // for that name builds a new one.
        factory.clear();
        assertTrue(factory.eventQueue.isEmpty());
        assertNotSame(logger, factory.getLogger("faces"));
    }

    @Test
    public void afterInitialisationAnUnsetLoggerDoesNothing() {
        SubstituteLoggerFactory factory = new SubstituteLoggerFactory();
        // Marks the factory as initialised before the logger is made and used.
        factory.postInitialization = true;
        SubstituteLogger logger = (SubstituteLogger) factory.getLogger("faces");
        logger.log("dropped");
        // delegate() gives the shared no-op logger rather than one that queues events, so the
        // "dropped" call leaves the queue empty.
        assertSame(NOPLogger.NOP_LOGGER, logger.delegate());
        assertTrue(factory.eventQueue.isEmpty());
        assertEquals("sd.NOPLogger(NOP)", NOPLogger.NOP_LOGGER.toString());
    }
}
