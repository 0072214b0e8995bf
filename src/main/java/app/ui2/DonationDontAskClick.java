/*
 * Handles the do-not-ask-again choice: it logs an analytics event, stores true under
 * DONT_ASK_DONATION_AGAIN and closes the dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.ConfigStore;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class DonationDontAskClick implements View.OnClickListener {
    public final FirebaseAnalytics analytics;
    public final Dialog dialog;

    public DonationDontAskClick(FirebaseAnalytics firebaseAnalytics, Dialog dialog) {
        this.analytics = firebaseAnalytics;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "$analytics");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        AppUtils.logScreenEvent(firebaseAnalytics, "donation_dont_ask_again");
        // Only ever writes true; nothing in this listener clears the flag, so the choice persists
        // until other code changes that key.
        ConfigStore.putBoolean("DONT_ASK_DONATION_AGAIN", true);
        dialog.dismiss();
    }
}
