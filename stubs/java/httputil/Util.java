// Stand-in for the two members of OkHttp's internal Util that app.http.body.ResponseBody uses: the
// byte order marks its reader selects on, and closeQuietly. OkHttp 4.12 keeps its mark list private.
package httputil;

import java.io.Closeable;

import okio.ByteString;
import okio.Options;

public final class Util {
    /** UTF-8, UTF-16BE, UTF-16LE, UTF-32BE, UTF-32LE, in the order ResponseBody.BomAwareReader maps them. */
    public static final Options UNICODE_BOMS = Options.of(
            ByteString.decodeHex("efbbbf"),
            ByteString.decodeHex("feff"),
            ByteString.decodeHex("fffe"),
            ByteString.decodeHex("0000feff"),
            ByteString.decodeHex("fffe0000"));

    private Util() {
    }

    public static void closeQuietly(Closeable closeable) {
        okhttp3.internal.Util.closeQuietly(closeable);
    }
}
