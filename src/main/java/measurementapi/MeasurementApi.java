package measurementapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * What analytics asks of measurement: conditional user properties (set, clear, list), user
 * properties, events, ad-unit exposure, event ids and the app's current identifiers.
 */
public interface MeasurementApi {
    List queryList(String origin, String prefix);

    Map queryMap(String origin, String prefix, boolean includeInternal);

    void postBundle(Bundle conditionalUserProperty);

    void postNamedBundle(String name, Bundle parameters, String clearEventName);

    void postFlaggedBundle(String origin, Bundle parameters, String name);

    void postName(String adUnitId);

    void postAltName(String adUnitId);

    int queryInt(String origin);

    long queryLong();

    String getQuickValue();

    String getPrimaryValue();

    String getSecondaryValue();

    String getTertiaryValue();
}
