/*
 * Declares a callback that receives an OkHttp request together with its response.
 */
package app.http.body;

import app.crypto.codec.CodecUtil;
import okhttp3.Request;
import okhttp3.Response;

public interface ResponseHandler {
    CodecUtil companion = new CodecUtil();

    void onResponse(Request request, Response response);
}
