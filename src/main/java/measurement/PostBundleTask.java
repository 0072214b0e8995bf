package measurement;

import android.os.Bundle;

/** Sets a conditional user property. */
public final class PostBundleTask implements Runnable {
    public final MeasurementClient client;
    public final Bundle property;

    public PostBundleTask(MeasurementClient client, Bundle property) {
        this.client = client;
        this.property = property;
    }

    @Override
    public void run() {
        client.sdk.setConditionalUserProperty(property);
    }
}
