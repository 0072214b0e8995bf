/*
 * Holds what the OK button needs: the analytics handle, the size flag shared with both radio
 * listeners, the dialog and the callback. Each click reads the flag as the radios last left it.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.purchase.HuaweiSizeSelectedAction;
import app.util.AppUtils;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * OK of the Huawei watch-size dialog: logs the chosen size, closes the dialog and hands the choice on.
 */
public final class HuaweiSizeConfirmListener implements View.OnClickListener {
    public final FirebaseAnalytics analytics;
    public final BooleanRef is42mm;
    public final Dialog dialog;
    public final HuaweiSizeSelectedAction onSizeSelected;

    public HuaweiSizeConfirmListener(FirebaseAnalytics analytics, BooleanRef is42mm, Dialog dialog, HuaweiSizeSelectedAction onSizeSelected) {
        this.analytics = analytics;
        this.is42mm = is42mm;
        this.dialog = dialog;
        this.onSizeSelected = onSizeSelected;
    }

    @Override
    public final void onClick(View view) {
        // The flag is the same BooleanRef the radio listeners write, so true logs "42mm" and false
        // logs "46mm".
        AppUtils.logEventWithParam(analytics, "huawei_watch_size", "size", is42mm.element ? "42mm" : "46mm");
        dialog.dismiss();
        // The dialog is already dismissed when the callback receives the choice.
        onSizeSelected.invoke(is42mm.element);
    }
}
