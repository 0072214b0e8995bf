/*
 * Handles one of two clicks, chosen by the action code given at construction: code 0 asks a
 * MainActivity to start the pro-version flow, and any other code closes a DirectInstallSheet. The
 * target is cast according to the code, so the pair passed to the constructor must match, or the
 * click throws ClassCastException.
 */
package app.detail;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import app.ui.DirectInstallSheet;
import app.util.AppUtils;
import bluetooth.BluetoothHandler;
import databinding.DirectInstallBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public ActivityActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // A null activity is skipped silently, because casting null succeeds.
                MainActivity activity = (MainActivity)this.target;
                if (activity != null) {
                    activity.onClickGetProVersion();
                }
                break;
            }
            default: {
                    DirectInstallSheet sheet = (DirectInstallSheet)this.target;
                    Intrinsics.checkNotNullParameter(sheet, "this$0");
                    // A running Bluetooth scan is stopped before the sheet closes so scanning does
                    // not outlive it. If bluetoothHandler was never set, this throws instead of
                    // closing.
                    if (sheet.isScanning) {
                        BluetoothHandler bluetoothHandler = sheet.bluetoothHandler;
                        if (bluetoothHandler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bluetoothHandler");
                            throw null;
                        }

                        bluetoothHandler.centralManager.stopScan();
                    }

                    DirectInstallBinding directInstallBinding = sheet.binding;
                    if (directInstallBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    FirebaseAnalytics analytics;
                    // Progress above zero means a transfer had begun, so the event is logged as a
                    // cancel; at zero it counts as a plain close. The sheet is dismissed in both
                    // cases.
                    if (directInstallBinding.progressBar.getProgress() > 0) {
                        analytics = sheet.getAnalytics();
                        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
                        AppUtils.logScreenEvent(analytics, "direct_sync_cancelled");
                    } else {
                        analytics = sheet.getAnalytics();
                        Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
                        AppUtils.logScreenEvent(analytics, "direct_sync_close");
                    }

                    sheet.dismiss();
                    break;
            }
        }
    }
}
