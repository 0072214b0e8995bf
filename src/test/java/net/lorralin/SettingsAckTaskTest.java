/*
 * Builds a client-side HTTP/2 connection over in-memory buffers, opens one stream, then runs
 * SettingsAckTask once with new peer settings. The test checks that the settings are merged into
 * the connection's peer settings, that the open stream's write limit follows the new initial
 * window, and that the acknowledgement frame is written to the peer.
 */
package net.lorralin;

import static org.junit.Assert.assertEquals;

import java.net.Socket;
import java.util.List;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;
import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class SettingsAckTaskTest {
    @Test
    public void mergesThePeerSettingsAcknowledgesThemAndMovesStreamWindows() throws Exception {
        Buffer toPeer = new Buffer();
        Http2Connection connection = new Http2Connection.Builder(true, TaskRunner.INSTANCE)
                .socket(new Socket(), "peer", new Buffer(), toPeer).build();
        Http2Stream stream = connection.newStream(List.of(), false);
        // Clearing drops the bytes written so far, leaving only what the task writes.
        toPeer.clear();

        Settings settings = new Settings().set(Settings.INITIAL_WINDOW_SIZE, 32768);
        // Only the initial window size is set, so every other setting must come from the
        // connection's earlier peer settings.
        assertEquals(-1L, new SettingsAckTask("peer applyAndAckSettings", connection.getReaderRunnable(), settings).runOnce());

        assertEquals(32768, connection.getPeerSettings().getInitialWindowSize());
        assertEquals("kept from the previous settings", 16384, connection.getPeerSettings().getMaxFrameSize(0));
        assertEquals(32768, stream.getWriteBytesMaximum());
        assertEquals("a SETTINGS frame with the ACK flag", ByteString.decodeHex("000000040100000000"), toPeer.readByteString());
    }
}
