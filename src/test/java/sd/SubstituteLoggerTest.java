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
    public static final class Recording implements qd.b_2 {
        final List<String> lines = new ArrayList<>();

        @Override
        public void a(String message, Throwable throwable) {
            lines.add(message + ": " + throwable.getMessage());
        }

        @Override
        public void b(String message) {
            lines.add(message);
        }

        public void log(LoggingEvent event) {
        }
    }

    @Test
    public void queuesCallsUntilARealLoggerIsSetThenForwards() {
        d_2 factory = new d_2();
        c_2 logger = (c_2) factory.a("faces");
        assertSame(logger, factory.a("faces"));
        logger.b("loading");
        logger.a("failed", new IOException("offline"));
        assertEquals(2, factory.w.size());
        SubstituteLoggingEvent first = factory.w.peek();
        assertEquals("faces", first.getLoggerName());
        assertEquals("loading", first.getMessage());

        Recording real = new Recording();
        logger.r = real;
        logger.a("failed", new IOException("offline"));
        assertEquals(List.of("failed: offline"), real.lines);
        assertTrue(logger.d());

        factory.b();
        assertTrue(factory.w.isEmpty());
        assertNotSame(logger, factory.a("faces"));
    }

    @Test
    public void afterInitialisationAnUnsetLoggerDoesNothing() {
        d_2 factory = new d_2();
        factory.e = true;
        c_2 logger = (c_2) factory.a("faces");
        logger.b("dropped");
        assertSame(b_2.e, logger.c());
        assertTrue(factory.w.isEmpty());
        assertEquals("sd.b_2(NOP)", b_2.e.toString());
    }
}
