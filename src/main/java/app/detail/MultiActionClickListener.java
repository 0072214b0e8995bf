/*
 * Two unrelated click actions share this listener, and target and argument are cast by the action
 * code. Code 0 needs a FaceDetailFragment and a String file name; any other code needs a Function0
 * and an AlertDialog.
 */
package app.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import app.crypto.codec.AppHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

/**
 * Click listener with two actions: action 0 starts installing the downloaded face file
 * of a FaceDetailFragment, any other action runs a callback and dismisses a dialog.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public final Object argument;

    public MultiActionClickListener(int action, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FaceDetailFragment fragment = (FaceDetailFragment) target;
                String fileName = (String) argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The literals differ, so this branch is not taken. With the direct-install
                // preference set the direct install sheet opens, otherwise the replace face dialog
                // is shown for the same file.
                if (Intrinsics.areEqual("miband6", "verge")) {
                    AppHelper.showManualInstallSheet(fragment.requireContext());
                } else {
                    if (ConfigStore.getBooleanVal("INSTALLATION_METHOD_DIRECTLY_SELECTED"))
                        fragment.showDirectInstallSheet(fileName);
                    else
                        fragment.showReplaceFaceDialog(fileName);
                }
                break;
            }
            default: {
                Function0 okAndExit = (Function0) target;
                Dialog dialog = (AlertDialog) argument;
                Intrinsics.checkNotNullParameter(okAndExit, "$okAndExit");
                // The callback runs before the dismiss, so if it throws the dialog stays open.
                okAndExit.invoke();
                dialog.dismiss();
                break;
            }
        }
    }
}
