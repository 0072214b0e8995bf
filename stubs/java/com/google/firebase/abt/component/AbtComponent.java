// Stand-in for firebase-abt's AbtComponent (not served): the A/B testing component that
// AbtRegistrar builds, holding the app context and the analytics connector it reports through.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class AbtComponent {
    public final Context appContext;
    public final Provider<AnalyticsConnector> analyticsConnector;

    protected AbtComponent(Context appContext, Provider<AnalyticsConnector> analyticsConnector) {
        this.appContext = appContext;
        this.analyticsConnector = analyticsConnector;
    }
}
