package app.http.body;

import events.EventListener;
import connection.RealCall;

/**
 * One request execution that can be cancelled. Factory creates a new call for each request.
 */
public interface Call extends Cloneable {

    interface Factory {
        RealCall newCall(Request request);
    }

    void cancel();

    HttpResponse execute();
    Request request();

    boolean isCanceled();
    void setEventListener(EventListener eventListener);
}
