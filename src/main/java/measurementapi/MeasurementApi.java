package measurementapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * What analytics asks of measurement: conditional user properties (set, clear, list), user
 * properties, events, ad-unit exposure, event ids and the app's current identifiers.
 */
public interface MeasurementApi {
    List getConditionalUserProperties(String origin, String prefix);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);

    void setConditionalUserProperty(Bundle conditionalUserProperty);

    /**
     * Arguments are name, then parameters, then clear event name. The measurement SDK takes the
     * event name before the parameters.
     */
    void clearConditionalUserProperty(String name, Bundle parameters, String clearEventName);

    /**
     * Here the parameters come before the event name.
     */
    void logEvent(String origin, Bundle parameters, String name);

    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);

    int getMaxUserProperties(String origin);

    long generateEventId();

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();
}
