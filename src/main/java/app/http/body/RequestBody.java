/*
 * Abstract request payload: subclasses give a media type and write their bytes to an Okio sink,
 * and the length is -1 unless overridden.
 */
package app.http.body;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class RequestBody {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    public long contentLength() {
        return -1L;
    }

    public abstract MediaType contentType();

    public abstract void writeTo(BufferedSink bufferedSink);
}
