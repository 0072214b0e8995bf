package measurement;

/** Begins an ad unit's exposure. */
public final class PostNameTask implements Runnable {
    public final MeasurementClient client;
    public final String adUnitId;

    public PostNameTask(MeasurementClient client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.sdk.beginAdUnitExposure(adUnitId);
    }
}
