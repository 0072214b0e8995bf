/*
 * Observes error strings and reports each one in two ways. It logs a get_data_error analytics
 * event with the message as its error parameter, then shows the same message in a short toast on
 * the home fragment's context.
 */
package app.facelist;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorObserver implements Observer {
    public final HomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The observed value is cast to String unchecked, so any other type raises
        // ClassCastException before anything is logged.
        String error = (String) obj;
        HomeFragment homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");

        FirebaseAnalytics analytics = (FirebaseAnalytics) homeFragment.firebaseAnalytics.getValue();
        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
        Intrinsics.checkNotNullExpressionValue(error, "showError");
        AppUtils.logEventWithParam(analytics, "get_data_error", "error", error);
        Toast.makeText(homeFragment.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    public ErrorObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
