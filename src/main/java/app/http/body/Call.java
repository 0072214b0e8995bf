/*
 * Describes a cancellable HTTP call over OkHttp request and response types, plus a factory that
 * makes one per request.
 */
package app.http.body;

import okhttp3.EventListener;
import okhttp3.Request;
import okhttp3.Response;

public interface Call extends Cloneable {

    interface Factory {
        Call newCall(Request request);
    }

    void cancel();

    Response execute();
    Request request();

    boolean isCanceled();
    void setEventListener(EventListener eventListener);
}
