/*
 * When run, asks the SDK for the current screen name and stores it in the holder; a waiting caller
 * gets it, or null after its timeout.
 */
package measurement;

/** Reads the current screen's name into the holder. */
public final class CurrentScreenNameTask implements Runnable {
    public final MeasurementClient client;
    public final ResultHolder holder;

    public CurrentScreenNameTask(MeasurementClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.set(client.sdk.getCurrentScreenName());
    }
}
