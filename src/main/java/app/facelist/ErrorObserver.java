package app.facelist;

import android.widget.Toast;

import androidx.lifecycle.q_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import app.util.AppUtils;

import ub.i_2;

/**
 * Receives error messages: logs each one as a get_data_error analytics event and shows it as a
 * short toast.
 */
public final class ErrorObserver implements q_2 {
    public final HomeFragment fragment;

    @Override
    public final void b(Object obj) {
        // The observed value is assumed to be a String; any other type fails the cast.
        String str = (String) obj;
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.FIRST_PAGE;
        i_2.f("this$0", homeFragment);

        FirebaseAnalytics analytics = (FirebaseAnalytics) homeFragment.firebaseAnalytics$delegate.getValue();
        i_2.e("analytics", analytics);
        i_2.e("showError", str);
        AppUtils.logEventWithParam(analytics, "get_data_error", "error", str);
        Toast.makeText(homeFragment.n(), str, 0).show();
    }

    public ErrorObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
