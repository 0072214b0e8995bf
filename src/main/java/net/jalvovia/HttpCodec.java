package net.jalvovia;

import connection.RealConnection;
import httpclient.Request;
import app.http.body.Response;
import streams.Sink;
import streams.Source;

/**
 * Request and response I/O for one connection. The interceptor calls: write headers, body, finish,
 * read headers.
 */
public interface HttpCodec {
    void cancel();

    long contentLength(Response response);

    RealConnection connection();

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest();

    void flushRequest();

    Source openResponseBody(Response response);

    Response.Builder readResponseHeaders(boolean expectContinue);

    void writeRequestHeaders(Request request);
}
