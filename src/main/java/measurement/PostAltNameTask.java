package measurement;

/** Ends an ad unit's exposure. */
public final class PostAltNameTask implements Runnable {
    public final MeasurementClient client;
    public final String adUnitId;

    public PostAltNameTask(MeasurementClient client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.sdk.endAdUnitExposure(adUnitId);
    }
}
