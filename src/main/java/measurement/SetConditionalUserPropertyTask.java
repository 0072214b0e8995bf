/*
 * When run, hands the property bundle to the SDK's setConditionalUserProperty; only a reference is
 * kept, so changes made to the bundle before the task runs reach the SDK.
 */
package measurement;

import android.os.Bundle;

/** Sets a conditional user property. */
public final class SetConditionalUserPropertyTask implements Runnable {
    public final MeasurementClient client;
    public final Bundle property;

    public SetConditionalUserPropertyTask(MeasurementClient client, Bundle property) {
        this.client = client;
        this.property = property;
    }

    @Override
    public void run() {
        client.sdk.setConditionalUserProperty(property);
    }
}
