/*
 * Ends the interceptor chain by performing the network exchange itself, without calling proceed.
 * It writes the request headers, sends a body when the method allows one, reads the response
 * headers and attaches an opened body. It handles the Expect: 100-continue handshake, skips a
 * single 100 interim reply, gives WebSocket upgrades an empty body, and stops connection reuse
 * when either side asks to close. All wire state lives in the Exchange taken from the
 * RealInterceptorChain.
 */
package net.jalvovia;

import okhttp3.internal.connection.Exchange;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.internal.http.HttpMethod;

import java.io.IOException;
import java.net.ProtocolException;

public final class RequestResponseInterceptor implements Interceptor {
    public final boolean forWebSocket;

    public RequestResponseInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast fails unless the chain is a RealInterceptorChain, and checkNotNull throws when
        // it carries no exchange.
        Exchange exchange = ((RealInterceptorChain) chain).getExchange$okhttp();
        Intrinsics.checkNotNull(exchange);
        Request request = chain.request();
        RequestBody body = request.body();
        // Taken before the headers are written, so the sent time covers the whole request.
        long sentRequestMillis = System.currentTimeMillis();
        writeRequestHeaders(exchange, request);
        Response.Builder responseBuilder = null;
        // Methods that permit no body, such as GET, and requests without a body skip the body
        // step.
        if (!HttpMethod.permitsRequestBody(request.method()) || body == null) {
            exchange.noRequestBody();
        } else {
            // For Expect: 100-continue, the headers are flushed and the server's reply read before
            // any body; a null builder lets the body be sent below, while a final reply means the
            // body is dropped.
            if (StringsKt.equals("100-continue", request.header("Expect"), true)) {
                exchange.flushRequest();
                responseBuilder = exchange.readResponseHeaders(true);
            }
            if (responseBuilder == null) {
                Sink requestBodySink = exchange.createRequestBody(request, false);
                BufferedSink realBufferedSink = Okio.buffer(requestBodySink);
                body.writeTo(realBufferedSink);
                realBufferedSink.close();
            } else {
                exchange.noRequestBody();
                // The body was never written, so a non-multiplexed connection is left in an
                // unknown state and takes no further exchanges; multiplexed streams are
                // independent.
                if (!exchange.getConnection$okhttp().isMultiplexed$okhttp()) {
                    exchange.noNewExchangesOnConnection();
                }
            }
        }
        exchange.finishRequest();
        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false);
            Intrinsics.checkNotNull(responseBuilder);
        }
        responseBuilder.request(request);
        responseBuilder.handshake(exchange.getConnection$okhttp().handshake());
        responseBuilder.sentRequestAtMillis(sentRequestMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
        Response response = responseBuilder.build();
        int code = response.code();
        // A 100 reply that arrives here is discarded and the headers are read once more; only one
        // interim reply is skipped.
        if (code == 100) {
            responseBuilder = exchange.readResponseHeaders(false);
            Intrinsics.checkNotNull(responseBuilder);
            responseBuilder.request(request);
            responseBuilder.handshake(exchange.getConnection$okhttp().handshake());
            responseBuilder.sentRequestAtMillis(sentRequestMillis);
            responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
            response = responseBuilder.build();
            code = response.code();
        }
        // Only a 101 on a WebSocket call gets the empty body; any other code, including a 101 on a
        // plain call, gets the opened body.
        if (!this.forWebSocket || code != 101) {
            responseBuilder = new Response.Builder(response);
            responseBuilder.body(readResponse(response, exchange));
        } else {
            responseBuilder = new Response.Builder(response);
            responseBuilder.body(Util.EMPTY_RESPONSE);
        }
        Response finalResponse = responseBuilder.build();
        if (StringsKt.equals("close", finalResponse.request().header("Connection"), true) || StringsKt.equals("close", finalResponse.header("Connection"), true)) {
            exchange.noNewExchangesOnConnection();
        }
        // A 204 or 205 must carry no body; for example a 204 with Content-Length 5 throws "HTTP
        // 204 had non-zero Content-Length: 5", while an unknown length of -1 passes.
        if (code == 204 || code == 205) {
            ResponseBody responseBody = finalResponse.body();
            long contentLength = responseBody != null ? responseBody.contentLength() : -1L;
            if (contentLength > 0L) {
                StringBuilder sb = new StringBuilder();
                sb.append("HTTP ");
                sb.append(code);
                sb.append(" had non-zero Content-Length: ");
                ResponseBody reportedBody = finalResponse.body();
                Long reportedLength = reportedBody != null ? Long.valueOf(reportedBody.contentLength()) : null;
                sb.append(reportedLength);
                // ProtocolException is an IOException, which intercept declares; sneakyThrow throws it
                // unchanged.
                throw sneakyThrow(new ProtocolException(sb.toString()));
            }
        }
        return finalResponse;
    }

    private final ResponseBody readResponse(Response response, Exchange exchange) throws IOException {
        return exchange.openResponseBody(response);
    }

    private final void writeRequestHeaders(Exchange exchange, Request request) throws IOException {
        exchange.writeRequestHeaders(request);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
