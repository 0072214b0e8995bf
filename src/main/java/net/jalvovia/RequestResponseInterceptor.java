package net.jalvovia;

import connection.Exchange;
import httpclient.Interceptor;
import httpclient.Request;
import app.http.body.RequestBody;
import app.http.body.Response;
import app.http.body.ResponseBody;
import httputil.Util;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import streams.RealBufferedSink;
import streams.RealBufferedSource;
import streams.Sink;
import streams.Source;
import util.HttpMethod;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * This is the last step of the chain. It writes the request through the exchange's codec and reads
 * the response without calling further.
 */
public final class RequestResponseInterceptor implements Interceptor {
    public final boolean forWebSocket;

    public RequestResponseInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final Response intercept(InterceptorChain chain) {
        Exchange exchange = chain.exchange;
        Intrinsics.checkNotNull(exchange);
        Request request = chain.request;
        RequestBody body = request.body;
        // This time is taken before the headers go out. It becomes sentRequestAtMillis on every
        // response built below, including the one after a 100.
        long currentTimeMillis = System.currentTimeMillis();
        writeRequestHeaders(exchange, request);
        Response.Builder response = null;
        // For methods that allow no body, and for requests without one, the request side ends
        // right after the headers.
        if (!HttpMethod.permitsRequestBody(request.method) || body == null) {
            exchange.call.messageDone(exchange, true, false, null);
        } else {
            // With Expect: 100-continue (any case), headers are flushed and response headers are
            // awaited before the body. A null builder leads to the body being written.
            if (StringsKt.equals("100-continue", request.header("Expect"), true)) {
                try {
                    exchange.codec.flushRequest();
                } catch (Exception e) {
                    // Failures are recorded on the exchange and then rethrown unchanged.
                    if (e instanceof IOException) {
                        exchange.trackFailure((IOException) e);
                    }
                    throw e;
                }
                response = exchange.readResponseHeaders(true);
            }
            if (response == null) {
                exchange.requestDone = false;
                long contentLength = body.contentLength();
                Sink createRequestBody = exchange.codec.createRequestBody(request, contentLength);
                Exchange.RequestBodySink requestBodySink = exchange.new RequestBodySink(createRequestBody, contentLength);
                RealBufferedSink realBufferedSink = new RealBufferedSink(requestBodySink);
                body.writeTo(realBufferedSink);
                realBufferedSink.close();
            } else {
                // A final response came before the body was sent. The body is skipped and the
                // request side is marked done.
                exchange.call.messageDone(exchange, true, false, null);
                if (!(exchange.connection.currentExchange != null)) {
                    exchange.codec.connection().noNewExchanges();
                }
            }
        }
        try {
            // This runs on every path, including when no body was written.
            exchange.codec.finishRequest();
        } catch (Exception e) {
            if (e instanceof IOException) {
                exchange.trackFailure((IOException) e);
            }
            throw e;
        }
        if (response == null) {
            response = exchange.readResponseHeaders(false);
            Intrinsics.checkNotNull(response);
        }
        response.request(request);
        response.handshake = exchange.connection.handshake;
        response.sentRequestAtMillis = currentTimeMillis;
        response.receivedResponseAtMillis = System.currentTimeMillis();
        Response build = response.build();
        int code = build.code;
        // A 100 here is an interim response, so the headers are read again. Only one 100 is
        // skipped this way.
        if (code == 100) {
            response = exchange.readResponseHeaders(false);
            Intrinsics.checkNotNull(response);
            response.request(request);
            response.handshake = exchange.connection.handshake;
            response.sentRequestAtMillis = currentTimeMillis;
            response.receivedResponseAtMillis = System.currentTimeMillis();
            build = response.build();
            code = build.code;
        }
        // Only a 101 on a WebSocket call gets the empty body. Every other response gets a body
        // read from the codec.
        if (!this.forWebSocket || code != 101) {
            response = new Response.Builder(build);
            response.bytebase = readResponse(build, exchange);
        } else {
            response = new Response.Builder(build);
            response.bytebase = Util.EMPTY_RESPONSE;
        }
        Response build2 = response.build();
        // Connection: close on either the request or the response stops the connection from taking
        // new exchanges. The match ignores case.
        if (StringsKt.equals("close", build2.request.header("Connection"), true) || StringsKt.equals("close", Response.header(build2, "Connection"), true)) {
            exchange.codec.connection().noNewExchanges();
        }
        // 204 and 205 must not carry a body. A positive length fails, while -1 (absent or unknown)
        // passes.
        if (code == 204 || code == 205) {
            ResponseBody bytebase = build2.bytebase;
            long contentLength2 = bytebase != null ? bytebase.contentLength() : -1L;
            if (contentLength2 > 0L) {
                StringBuilder sb = new StringBuilder();
                sb.append("HTTP ");
                sb.append(code);
                sb.append(" had non-zero Content-Length: ");
                ResponseBody bytebase2 = build2.bytebase;
                Long valueOf = bytebase2 != null ? Long.valueOf(bytebase2.contentLength()) : null;
                sb.append(valueOf);
                // ProtocolException is checked. sneakyThrow lets it escape a method that declares
                // none.
                throw sneakyThrow(new ProtocolException(sb.toString()));
            }
        }
        return build2;
    }

    /**
     * Failures while opening the body are recorded on the exchange before they are rethrown.
     */
    private final ResponseBody readResponse(Response response, Exchange exchange) {
        try {
            String contentType = Response.header(response, "Content-Type");
            long contentLength = exchange.codec.contentLength(response);
            Source source = exchange.codec.openResponseBody(response);
            Exchange.ResponseBodySource bodySource = exchange.new ResponseBodySource(source, contentLength);
            return new RealResponseBody(contentType, contentLength, new RealBufferedSource(bodySource));
        } catch (Exception e) {
            if (e instanceof IOException) {
                exchange.trackFailure((IOException) e);
            }
            throw e;
        }
    }

    private final void writeRequestHeaders(Exchange exchange, Request request) {
        try {
            exchange.codec.writeRequestHeaders(request);
        } catch (Exception e) {
            // Codec calls may throw IOException without declaring it; record it before rethrowing.
            if (e instanceof IOException) {
                exchange.trackFailure((IOException) e);
            }
            throw e;
        }
    }

    /**
     * Throws any Throwable without declaring it. The return type only lets callers write throw
     * sneakyThrow(e) so the branch visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
