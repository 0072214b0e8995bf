/*
 * When run, asks the SDK for the current screen class and stores it in the holder; a waiting
 * caller gets it, or null after its timeout.
 */
package measurement;

/** Reads the current screen's class into the holder. */
public final class CurrentScreenClassTask implements Runnable {
    public final MeasurementClient client;
    public final ResultHolder holder;

    public CurrentScreenClassTask(MeasurementClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.set(client.sdk.getCurrentScreenClass());
    }
}
