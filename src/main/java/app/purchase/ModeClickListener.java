/*
 * Handles clicks by a mode fixed at construction, casting the untyped target and argument on each
 * click. Mode 0 flips a shared flag and shows it on the digital control. Any other mode closes a
 * dialog and launches another app through the package manager. If that app has no launch entry, a
 * toast is shown instead.
 */
package app.purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;

import databinding.DialogFilterBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import prefs.ConfigStore;
import toast.ToastHelper;

/** Mode 0 toggles the digital filter; any other mode closes the dialog and opens the Zepp app. */
public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ModeClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BooleanRef booleanRef = (BooleanRef) this.target;
                DialogFilterBinding filterBinding = (DialogFilterBinding) this.argument;
                // The flip comes first, so the digital control shows the flag's new value.
                booleanRef.element = !booleanRef.element;
                filterBinding.chkBtnDigital.setSelected(booleanRef.element);
                return;
            }
            default: {
                String packageName;
                Dialog dialog = (Dialog) this.target;
                Context context = (Context) this.argument;
                // The dialog is dismissed before the launch is tried, so it closes whether or not
                // the app is found.
                dialog.dismiss();
                // The fixed package name is used unless the constant comparison matches and a
                // stored package name exists. Only then does the stored value, converted with
                // toString, become the target.
                if (!Intrinsics.areEqual("miband6", "bip") || !ConfigStore.contains("BIP_ZEPP_PACKAGE_NAME")) {
                    packageName = "com.xiaomi.hm.health";
                } else {
                    packageName = ConfigStore.getString("BIP_ZEPP_PACKAGE_NAME").toString();
                }
                // getLaunchIntentForPackage returns null when the package isn't installed or has
                // no launcher activity; that null selects the toast path.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                    return;
                }
                // A failed lookup ends in a toast rather than an exception, because startActivity
                // is never reached.
                ToastHelper.makeText(context, context.getString(R.string.do_not_found_application_to_open)).show();
                return;
            }
        }
    }
}
