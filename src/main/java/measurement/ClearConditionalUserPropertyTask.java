/*
 * Keeps a conditional user property's name, clear event name and parameters, and when run hands
 * them to the SDK.
 */
package measurement;

import android.os.Bundle;

/** Clears a conditional user property, logging the clear event given. */
public final class ClearConditionalUserPropertyTask implements Runnable {
    public final MeasurementClient client;
    public final String name;
    public final String clearEventName;
    public final Bundle parameters;

    public ClearConditionalUserPropertyTask(MeasurementClient client, String name, String clearEventName, Bundle parameters) {
        this.client = client;
        this.name = name;
        this.clearEventName = clearEventName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        // The SDK takes the event name before the bundle, while MeasurementApi's
        // clearConditionalUserProperty takes the bundle second and the event name last.
        client.sdk.clearConditionalUserProperty(name, clearEventName, parameters);
    }
}
