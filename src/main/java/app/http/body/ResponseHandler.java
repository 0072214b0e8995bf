package app.http.body;

import app.crypto.codec.CodecUtil;

public interface ResponseHandler {
    /**
     * As an interface field this is implicitly static and final, so one instance is shared.
     */
    CodecUtil companion = new CodecUtil();

    void onResponse(HttpRequest request, HttpResponse response);
}
