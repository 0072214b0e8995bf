/*
 * Feeds FileDownloadFlow hand-written HTTP answers from one-shot loopback sockets, then checks the
 * DownloadState values it emits and the bytes it writes. Each test opens its own HttpClient on the
 * OkHttp engine and collects with runBlocking.
 */
package app.download

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.ByteArrayOutputStream
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Under Robolectric, as the app runs it: outside it, a failed download's coroutine error handling
 * loads Android's classes in the plain JVM, where they can't start, and later tests fail.
 */
@RunWith(RobolectricTestRunner::class)
class FileDownloadFlowTest {
    /** Answers one request with the raw response, then closes the connection. */
    private fun serve(rawResponse: String): String {
        // The socket is listening before the URL is returned, so the client can connect even
        // before the thread reaches accept.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            server.use { it.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                // Reads request lines up to the blank line that ends the headers.
                while (input.readLine().isNotEmpty()) { }
                socket.getOutputStream().write(rawResponse.toByteArray())
            } }
        }
        return "http://127.0.0.1:${server.localPort}/face.bin"
    }

    @Test
    fun aChunkedBodyWithoutLengthIsDownloaded() {
        val output = ByteArrayOutputStream()
        // One 5-byte chunk, then the zero chunk that ends the body; no Content-Length is sent.
        val url = serve("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n0\r\n\r\n")
        val states = runBlocking { HttpClient(OkHttp).use { FileDownloadFlow(it, url, output).downloadFile().toList() } }
        assertEquals(states.map { it::class.simpleName }.toString(), DownloadState.Completed, states.last())
        assertArrayEquals("hello".toByteArray(), output.toByteArray())
    }

    @Test
    fun aFailureCarriesItsCauseAndACollectorThatStopsEarlyIsNotSentMore() {
        // The port comes from a socket closed at once, so nothing listens there and the connection
        // is refused.
        val url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/face.bin"
        // The first flow is collected to its end. take(1) on the second stops after Started, and
        // the flow must end quietly rather than emit more or fail.
        val (failed, stopped) = runBlocking {
            HttpClient(OkHttp).use {
                FileDownloadFlow(it, url, ByteArrayOutputStream()).downloadFile().toList().last() to
                    FileDownloadFlow(it, url, ByteArrayOutputStream()).downloadFile().take(1).toList()
            }
        }
        assertTrue((failed as DownloadState.Failed).cause is ConnectException)
        assertEquals(listOf(DownloadState.Started), stopped)
    }
}
