package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import measurement.MeasurementClient;
import measurement.EndAdUnitExposureTask;
import measurement.SetConditionalUserPropertyTask;
import measurement.LogEventTask;
import measurement.BeginAdUnitExposureTask;
import measurement.ClearConditionalUserPropertyTask;
import measurement.CurrentScreenNameTask;
import measurement.AppInstanceIdTask;
import measurement.ResultHolder;
import measurement.CurrentScreenClassTask;
import measurement.GmpAppIdTask;

import measurementapi.MeasurementApi;

/** Forwards every API call to the measurement client, waiting on a result holder for string values. */
public final class AnalyticsBridge implements MeasurementApi {
    /**
     * Every call is delegated to this client; the bridge keeps no state of its own.
     */
    public final MeasurementClient service;

    public AnalyticsBridge(MeasurementClient service) {
        this.service = service;
    }

    @Override
    public final List getConditionalUserProperties(String origin, String prefix) {
        // Query calls go to the client directly and return its result; only the calls that set,
        // clear, log or expose and the string-value calls go through execute.
        return this.service.getConditionalUserProperties(origin, prefix);
    }

    @Override
    public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        return this.service.getUserProperties(origin, prefix, includeInternal);
    }

    @Override
    public final void setConditionalUserProperty(Bundle conditionalUserProperty) {
        MeasurementClient client = this.service;
        // These calls hand a task to the client and return without waiting, so a caller cannot see
        // whether the call succeeded.
        client.execute(new SetConditionalUserPropertyTask(client, conditionalUserProperty));
    }

    @Override
    public final void clearConditionalUserProperty(String name, Bundle parameters, String clearEventName) {
        MeasurementClient client = this.service;
        client.execute(new ClearConditionalUserPropertyTask(client, name, clearEventName, parameters));
    }

    @Override
    public final void logEvent(String origin, Bundle parameters, String name) {
        MeasurementClient client = this.service;
        // The same arguments as clearConditionalUserProperty takes, plus a fixed true flag; note the
        // bundle is passed after both strings.
        client.execute(new LogEventTask(client, origin, name, parameters, true));
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        MeasurementClient client = this.service;
        client.execute(new BeginAdUnitExposureTask(client, adUnitId));
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        MeasurementClient client = this.service;
        client.execute(new EndAdUnitExposureTask(client, adUnitId));
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return this.service.getMaxUserProperties(origin);
    }

    @Override
    public final long generateEventId() {
        return this.service.generateEventId();
    }

    @Override
    public final String getAppInstanceId() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new AppInstanceIdTask(client, holder));
        // Blocks at most 50 ms for the task to fill the holder; what comes back when it times out
        // depends on ResultHolder.awaitString.
        return holder.awaitString(50L);
    }

    @Override
    public final String getCurrentScreenName() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new CurrentScreenNameTask(client, holder));
        // The screen name, screen class and GMP app id each wait up to 500 ms, ten times the app
        // instance id's limit.
        return holder.awaitString(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new CurrentScreenClassTask(client, holder));
        return holder.awaitString(500L);
    }

    @Override
    public final String getGmpAppId() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new GmpAppIdTask(client, holder));
        return holder.awaitString(500L);
    }
}
