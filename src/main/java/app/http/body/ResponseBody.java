/*
 * Base class for an HTTP response body read from an Okio BufferedSource, with subclasses supplying
 * the length, media type and source. BomAwareReader turns that source into characters. It picks
 * the charset from a leading byte order mark when one is present and otherwise uses the charset it
 * was given. Closing the body closes its source.
 */
package app.http.body;

import kotlin.text.Charsets;
import httputil.Util;
import okhttp3.MediaType;
import okio.BufferedSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody implements Closeable {
    public static final Companion companion = new Companion();
    public BomAwareReader reader;

    public static final class Companion {
    }

    public static final class BomAwareReader extends Reader {
        public final BufferedSource source;
        public final Charset charset;
        public boolean closed;
        public InputStreamReader delegate;

        public BomAwareReader(BufferedSource bufferedSource, Charset charset) {
            this.source = bufferedSource;
            this.charset = charset;
        }

        @Override
        public final int read(char[] buffer, int off, int len) throws IOException {
            if (this.closed) {
                throw new IOException("Stream closed");
            }
            // The delegate reader is created on the first read, so the mark check runs once and
            // only when characters are first needed.
            InputStreamReader reader = this.delegate;
            if (reader == null) {
                InputStream inputStream = this.source.inputStream();
                BufferedSource bufferedSource = this.source;
                Charset charset = this.charset;
                // A leading byte order mark, if present, overrides the given charset.
                int bomIndex = bufferedSource.select(Util.UNICODE_BOMS);
                if (bomIndex != -1) {
                    if (bomIndex == 0) {
                        charset = StandardCharsets.UTF_8;
                    } else if (bomIndex == 1) {
                        charset = StandardCharsets.UTF_16BE;
                    } else if (bomIndex == 2) {
                        charset = StandardCharsets.UTF_16LE;
                    } else if (bomIndex == 3) {
                        charset = Charsets.INSTANCE.UTF32_BE();
                    } else if (bomIndex != 4) {
                        // Only indices 0 to 4 are mapped; any other index fails with an
                        // AssertionError.
                        throw new AssertionError();
                    } else {
                        charset = Charsets.INSTANCE.UTF32_LE();
                    }
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                this.delegate = inputStreamReader;
                reader = inputStreamReader;
            }
            return reader.read(buffer, off, len);
        }

        @Override
        public final void close() throws IOException {
            // Once closed, every later read throws IOException.
            this.closed = true;
            Reader reader = this.delegate;
            // Closing the delegate also closes the stream beneath it; before the first read there
            // is no delegate, so the source is closed directly.
            if (reader != null) {
                reader.close();
            } else {
                this.source.close();
            }
        }
    }

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract BufferedSource source();

    @Override
    public void close() {
        httputil.Util.closeQuietly(source());
    }
}
