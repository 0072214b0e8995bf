/*
 * Checks that ResponseBody.BomAwareReader decodes by the charset that a leading byte order mark
 * names, drops the mark, and keeps its given charset when there is no mark; a second test shows
 * that reads after close throw.
 */
package app.http.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class ResponseBodyTest {

    private static String read(String hex, String text, String charset) throws IOException {
        // The mark bytes come first, then the text in the charset under test; an empty hex string
        // adds no prefix.
        Buffer buffer = new Buffer().write(ByteString.decodeHex(hex)).write(text.getBytes(charset));
        ResponseBody body = new SourceResponseBody(null, buffer.size(), buffer);
        char[] chars = new char[64];
        // UTF-8 is only the fallback, so matching UTF-16 or UTF-32 text proves that the mark
        // switched the decoder; the test expects one read call to return the whole five-character
        // text.
        int n = new ResponseBody.BomAwareReader(body.source(), StandardCharsets.UTF_8).read(chars, 0, chars.length);
        return new String(chars, 0, n);
    }

    @Test
    public void aByteOrderMarkChoosesTheCharsetAndIsNotRead() throws IOException {
        assertEquals("héllo", read("efbbbf", "héllo", "UTF-8"));
        assertEquals("héllo", read("feff", "héllo", "UTF-16BE"));
        assertEquals("héllo", read("fffe", "héllo", "UTF-16LE"));
        assertEquals("héllo", read("0000feff", "héllo", "UTF-32BE"));
        // Without a mark the given charset stays.
        assertEquals("héllo", read("", "héllo", "UTF-8"));
    }

    @Test
    public void readsAfterCloseFail() throws IOException {
        Buffer buffer = new Buffer().writeUtf8("x");
        ResponseBody.BomAwareReader reader = new ResponseBody.BomAwareReader(buffer, StandardCharsets.UTF_8);
        reader.close();
        assertThrows(IOException.class, () -> reader.read(new char[1], 0, 1));
    }
}
