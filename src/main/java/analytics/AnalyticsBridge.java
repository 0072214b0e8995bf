package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import measurement.MeasurementClient;
import measurement.PostAltNameTask;
import measurement.PostBundleTask;
import measurement.PostFlaggedBundleTask;
import measurement.PostNameTask;
import measurement.PostNamedBundleTask;
import measurement.PrimaryValueTask;
import measurement.QuickValueTask;
import measurement.ResultHolder;
import measurement.SecondaryValueTask;
import measurement.TertiaryValueTask;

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
    public final List queryList(String str, String str2) {
        // Query calls go to the client directly and return its result; only the post and
        // string-value calls go through execute.
        return this.service.queryList(str, str2);
    }

    @Override
    public final Map queryMap(String str, String str2, boolean z) {
        return this.service.queryMap(str, str2, z);
    }

    @Override
    public final void postBundle(Bundle bundle) {
        MeasurementClient client = this.service;
        // Post calls hand a task to the client and return without waiting, so a caller cannot see
        // whether the post succeeded.
        client.execute(new PostBundleTask(client, bundle));
    }

    @Override
    public final void postNamedBundle(String str, Bundle bundle, String str2) {
        MeasurementClient client = this.service;
        client.execute(new PostNamedBundleTask(client, str, str2, bundle));
    }

    @Override
    public final void postFlaggedBundle(String str, Bundle bundle, String str2) {
        MeasurementClient client = this.service;
        // The same task as postNamedBundle takes, plus a fixed true flag; note the bundle is
        // passed after both strings.
        client.execute(new PostFlaggedBundleTask(client, str, str2, bundle, true));
    }

    @Override
    public final void postName(String str) {
        MeasurementClient client = this.service;
        client.execute(new PostNameTask(client, str));
    }

    @Override
    public final void postAltName(String str) {
        MeasurementClient client = this.service;
        client.execute(new PostAltNameTask(client, str));
    }

    @Override
    public final int queryInt(String str) {
        return this.service.queryInt(str);
    }

    @Override
    public final long queryLong() {
        return this.service.queryLong();
    }

    @Override
    public final String getQuickValue() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new QuickValueTask(client, holder));
        // Blocks at most 50 ms for the task to fill the holder; what comes back when it times out
        // depends on ResultHolder.awaitString.
        return holder.awaitString(50L);
    }

    @Override
    public final String getPrimaryValue() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new PrimaryValueTask(client, holder));
        // The primary, secondary and tertiary values each wait up to 500 ms, ten times the quick
        // value's limit.
        return holder.awaitString(500L);
    }

    @Override
    public final String getSecondaryValue() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new SecondaryValueTask(client, holder));
        return holder.awaitString(500L);
    }

    @Override
    public final String getTertiaryValue() {
        MeasurementClient client = this.service;
        ResultHolder holder = new ResultHolder();
        client.execute(new TertiaryValueTask(client, holder));
        return holder.awaitString(500L);
    }
}
