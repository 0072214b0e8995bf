package measurement;

import android.os.Bundle;

/** Logs an event; with the flag off it passes by the event interceptor and is stamped now. */
public final class LogEventTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle parameters;
    public final boolean intercepted;

    public LogEventTask(MeasurementClient client, String origin, String name, Bundle parameters, boolean intercepted) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.parameters = parameters;
        this.intercepted = intercepted;
    }

    @Override
    public void run() {
        // This path goes through the SDK's event interceptor.
        if (intercepted) {
            client.sdk.logEvent(origin, name, parameters);
        } else {
            // The timestamp is taken when the task runs on the client's thread, not when it was
            // queued.
            client.sdk.logEventNoInterceptor(origin, name, parameters, System.currentTimeMillis());
        }
    }
}
