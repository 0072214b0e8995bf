/*
 * Logs a donation_canceled analytics event and then closes the dialog when the cancel view is
 * clicked.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class DonationCancelClick implements View.OnClickListener {
    public final FirebaseAnalytics analytics;
    public final Dialog dialog;

    public DonationCancelClick(FirebaseAnalytics firebaseAnalytics, Dialog dialog) {
        this.analytics = firebaseAnalytics;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        Dialog dialog = this.dialog;
        // Both fields are checked first, so a null in either throws before anything is logged or
        // dismissed.
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "$analytics");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        AppUtils.logScreenEvent(firebaseAnalytics, "donation_canceled");
        dialog.dismiss();
    }
}
