// Stand-in for firebase-abt (not served): the step of its component registrar that builds the
// AbtComponent from a component container, the one member app.insets.AbtComponentRegistrar calls.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    public static AbtComponent createComponent(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class), container.getProvider(AnalyticsConnector.class));
    }
}
