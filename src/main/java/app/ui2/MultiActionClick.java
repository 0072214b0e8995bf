/*
 * Click listener with two behaviours selected by mode, its two payloads stored as untyped objects.
 * Mode 0 runs a callback and then closes a bottom sheet. Any other mode closes a dialog and
 * launches another app by package name, showing an error toast when that app has no launch intent.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvorix.amazfitwatchface.miband6.R;

import prefs.ConfigStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastHelper;

public final class MultiActionClick implements View.OnClickListener {
    /**
     * Its meaning depends on mode: a Function0 in mode 0 and a Dialog otherwise; a mismatch fails
     * with ClassCastException at click time.
     */
    public final Object first;
    /**
     * A BottomSheetDialog in mode 0 and a Context otherwise.
     */
    public final Object second;
    public final int mode;

    public MultiActionClick(int mode, Object first, Object second) {
        this.mode   = mode;
        this.first  = first;
        this.second = second;
    }

    /** Mode 1: close the dialog, then open the watch app. */
    public MultiActionClick(Dialog dialog, Context context) {
        this(1, dialog, context);
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Function0 onNewMethod = (Function0) this.first;
                BottomSheetDialog bottomSheet = (BottomSheetDialog) this.second;
                Intrinsics.checkNotNullParameter(onNewMethod, "$onNewMethod");
                Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
                onNewMethod.invoke();
                bottomSheet.dismiss();
                return;
            }
            default: {
                Dialog dialog = (Dialog) this.first;
                Context context = (Context) this.second;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The dialog closes before the launch is attempted, so it is gone even when the
                // error toast follows.
                dialog.dismiss();

                String packageName = "com.xiaomi.hm.health";
                // The stored package name replaces the default only when the first literal equals
                // "bip" and the BIP_ZEPP_PACKAGE_NAME key is present.
                if (Intrinsics.areEqual("miband6", "bip") && ConfigStore.contains("BIP_ZEPP_PACKAGE_NAME")) {
                    packageName = ConfigStore.get("BIP_ZEPP_PACKAGE_NAME").toString();
                }
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which leads to the error toast.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    ToastHelper.error(
                        context, context.getString(R.string.do_not_found_application_to_open)
                    ).show();
                }
                return;
            }
        }
    }
}
