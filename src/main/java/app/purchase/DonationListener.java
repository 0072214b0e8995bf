/*
 * When the donation prompt reports acceptance, this logs a donation_accepted event through the
 * activity's analytics and then starts the pro-version flow on the same activity.
 */
package app.purchase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.util.AppUtils;
import listener.DonationCallback;

public final class DonationListener implements DonationCallback {
    public final MainActivity activity;

    public DonationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAccepted() {
        MainActivity mainActivity = this.activity;
        FirebaseAnalytics analytics = mainActivity.getAnalytics();
        // The event is logged before the pro-version flow starts.
        AppUtils.logScreenEvent(analytics, "donation_accepted");
        this.activity.onClickGetProVersion();
    }
}
