package app.facelist;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives error messages: logs each one as a get_data_error analytics event and shows it as a
 * short toast.
 */
public final class ErrorObserver implements Observer {
    public final HomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The observed value is assumed to be a String; any other type fails the cast.
        String str = (String) obj;
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.FIRST_PAGE;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");

        FirebaseAnalytics analytics = (FirebaseAnalytics) homeFragment.firebaseAnalytics.getValue();
        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
        Intrinsics.checkNotNullExpressionValue(str, "showError");
        AppUtils.logEventWithParam(analytics, "get_data_error", "error", str);
        Toast.makeText(homeFragment.getContext(), str, 0).show();
    }

    public ErrorObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
