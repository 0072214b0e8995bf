/*
 * When run, passes the stored ad unit id to the SDK's endAdUnitExposure, so the call can go
 * through MeasurementClient.execute.
 */
package measurement;

/** Ends an ad unit's exposure. */
public final class EndAdUnitExposureTask implements Runnable {
    public final MeasurementClient client;
    public final String adUnitId;

    public EndAdUnitExposureTask(MeasurementClient client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.sdk.endAdUnitExposure(adUnitId);
    }
}
