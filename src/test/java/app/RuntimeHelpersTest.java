/*
 * Checks three runtime helpers on their own: one attaches a closing failure as suppressed, one is
 * a JSON encoder fallback that refuses unregistered types, and one is a signal handler that takes
 * a hang-up.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import app.encoder.FallbackEncoder;
import app.signal.SignalTrap;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sun.misc.Signal;
import util.exceptions.SdkAwareSuppressStrategy;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {
    @Test
    public void theClosingFailureIsAttachedAsSuppressed() {
        IOException cause = new IOException("read");
        IllegalStateException closing = new IllegalStateException("close");
        // The strategy adds closing to cause, and it ends up as cause's only suppressed exception.
        new SdkAwareSuppressStrategy().addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
    }

    @Test
    public void aTypeWithoutAnEncoderIsRefused() {
        // StringBuilder has no registered encoder, so the fallback is reached and throws with the
        // type's full name.
        DataEncoder encoder = new JsonDataEncoderBuilder().registerFallbackEncoder(new FallbackEncoder()).build();
        EncodingException e = assertThrows(EncodingException.class, () -> encoder.encode(new StringBuilder("x")));
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", e.getMessage());
    }

    @Test
    public void aTrappedSignalIsIgnored() throws InterruptedException {
        // Hang-up would end this JVM if the trap did not take it.
        Signal hangUp = new Signal("HUP");
        Signal.handle(hangUp, new SignalTrap());
        Signal.raise(hangUp);
        // Signal handlers run on their own thread; the pause gives that thread time to run before
        // the test ends.
        Thread.sleep(200);
    }
}
