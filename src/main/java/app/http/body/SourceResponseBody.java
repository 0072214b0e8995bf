/*
 * Response body over an in-memory Okio Buffer, returning the media type and length given to the
 * constructor unchanged.
 */
package app.http.body;

import okhttp3.MediaType;
import okio.Buffer;
import okio.BufferedSource;

public final class SourceResponseBody extends ResponseBody {
    public final BufferedSource source;
    public final MediaType contentType;
    public final long length;

    /**
     * The length is stored as passed and is never compared with the bytes in the buffer.
     */
    public SourceResponseBody(MediaType mediaType, long length, Buffer bufferedSource) {
        this.source = bufferedSource;
        this.contentType = mediaType;
        this.length = length;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
