package measurement;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The measurement client behind the analytics bridge, over the served measurement SDK: tasks run
 * one after another on the client's own thread; the queries go to the SDK at once.
 */
public class MeasurementClient {
    public final AppMeasurementSdk sdk;
    /**
     * One thread keeps tasks in the order they were submitted. Nothing here shuts it down.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public MeasurementClient(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * The queries below run on the caller's thread and do not wait for queued tasks, so an earlier
     * set may not be visible yet.
     */
    public List getConditionalUserProperties(String origin, String prefix) {
        return sdk.getConditionalUserProperties(origin, prefix);
    }

    public Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        return sdk.getUserProperties(origin, prefix, includeInternal);
    }

    public int getMaxUserProperties(String origin) {
        return sdk.getMaxUserProperties(origin);
    }

    public long generateEventId() {
        return sdk.generateEventId();
    }
}
