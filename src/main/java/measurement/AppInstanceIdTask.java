/*
 * When run, reads the SDK's app instance id and sets it on the holder, releasing any thread
 * waiting in its awaitString.
 */
package measurement;

/** Reads the app instance id into the holder. */
public final class AppInstanceIdTask implements Runnable {
    public final MeasurementClient client;
    public final ResultHolder holder;

    public AppInstanceIdTask(MeasurementClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.set(client.sdk.getAppInstanceId());
    }
}
