/*
 * Operations for carrying one HTTP request and response over a connection: request headers and a
 * body Sink go out, and response header builders and a body Source come back.
 */
package net.jalvovia;

import okhttp3.internal.connection.RealConnection;
import okhttp3.Request;
import okhttp3.Response;
import okio.Sink;
import okio.Source;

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
