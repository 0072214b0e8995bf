package measurement;

/** Reads the app's GMP app id into the holder. */
public final class GmpAppIdTask implements Runnable {
    public final MeasurementClient client;
    public final ResultHolder holder;

    public GmpAppIdTask(MeasurementClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder is filled even when the SDK returns null, so the waiting thread is released.
        holder.set(client.sdk.getGmpAppId());
    }
}
