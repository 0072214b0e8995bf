/*
 * When run, passes the stored ad unit id to the SDK's beginAdUnitExposure, so the call can go
 * through MeasurementClient.execute.
 */
package measurement;

/** Begins an ad unit's exposure. */
public final class BeginAdUnitExposureTask implements Runnable {
    public final MeasurementClient client;
    public final String adUnitId;

    public BeginAdUnitExposureTask(MeasurementClient client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.sdk.beginAdUnitExposure(adUnitId);
    }
}
