/*
 * Checks RequestResponseInterceptor against a socket server on the loopback address that accepts a
 * single connection. The interceptor must write the request line, headers and body, read back the
 * status and body, and refuse a 204 response that declares a body. serve starts the server thread
 * and returns its socket. send builds a RealCall, opens an exchange to that socket and hands it to
 * the interceptor in a chain with no other interceptors. The server thread appends what it reads
 * to received, which the test reads only after join.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.http.RealInterceptorChain;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Test;

public class RequestResponseInterceptorTest {
    /**
     * A StringBuffer, because the server thread writes it and the test thread reads it.
     */
    private final StringBuffer received = new StringBuffer();
    private Thread serverThread;

    /** Serves one connection: reads the request head and its Content-Length body, then writes the raw response. */
    private ServerSocket serve(String rawResponse) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of one is enough for the single
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        serverThread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedSource in = Okio.buffer(Okio.source(socket));
                long length = 0;
                // Header lines are read until the empty line that ends the head. The prefix
                // "Content-Length: " is 16 characters long, so a line "Content-Length: 6" gives a
                // length of 6.
                for (String line; !(line = in.readUtf8LineStrict()).isEmpty(); ) {
                    received.append(line).append('\n');
                    if (line.startsWith("Content-Length: ")) {
                        length = Long.parseLong(line.substring(16));
                    }
                }
                // With no Content-Length line, the length stays 0 and no body is read.
                received.append(in.readUtf8(length));
                socket.getOutputStream().write(rawResponse.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        });
        serverThread.start();
        return server;
    }

    /** Opens a real OkHttp exchange to the server and lets the interceptor carry the request over it. */
    private Response send(ServerSocket server, Request.Builder builder) throws IOException {
        Request request = builder.url("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/faces").build();
        RealCall call = new RealCall(new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build(), request, false);
        call.enterNetworkInterceptorExchange(request, true);
        // The first chain has no exchange and only serves to open the connection. The second chain
        // carries that exchange so the interceptor can use it. Connect, read and write timeouts
        // are 5000 ms each.
        Exchange exchange = call.initExchange$okhttp(new RealInterceptorChain(call, List.of(), 0, null, request, 5000, 5000, 5000));
        return new RequestResponseInterceptor(false).intercept(new RealInterceptorChain(call, List.of(), 0, exchange, request, 5000, 5000, 5000));
    }

    @Test
    public void writesTheRequestAndReadsTheResponse() throws Exception {
        try (ServerSocket server = serve("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nhello")) {
            // No other interceptor adds headers, so Content-Length is set by hand; the server
            // reads the body only by that header.
            Response response = send(server, new Request.Builder().header("Content-Length", "6").post(RequestBody.create("page=2", MediaType.get("text/plain"))));
            assertEquals(200, response.code());
            assertEquals("hello", response.body().string());
            // join waits for the server thread to end, so received is complete before it is
            // checked.
            serverThread.join();
            assertTrue(received.toString(), received.toString().startsWith("POST /faces HTTP/1.1\n"));
            assertTrue(received.toString(), received.toString().endsWith("\npage=2"));
        }
    }

    @Test
    public void aNoContentResponseWithABodyIsRefused() throws Exception {
        try (ServerSocket server = serve("HTTP/1.1 204 No Content\r\nContent-Length: 3\r\n\r\nabc")) {
            // A builder with no method set sends a GET.
            ProtocolException e = assertThrows(ProtocolException.class, () -> send(server, new Request.Builder()));
            assertEquals("HTTP 204 had non-zero Content-Length: 3", e.getMessage());
        }
    }
}
