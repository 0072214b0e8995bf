/*
 * Click handler whose action code decides the target's type. Code 0 treats it as a
 * FaceDetailFragment: it downloads at once when CHECKBOX_REMEMBER_INSTALLATION_METHOD is set, and
 * otherwise shows the installation method dialog first. Any other code dismisses a Dialog.
 */
package app.detail;

import android.app.Dialog;
import android.view.View;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import prefs.ConfigStore;

public final class RememberChoiceClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Typed as OnCreateContextMenuListener, which both Fragment and Dialog implement, so one field
     * can hold either.
     */
    public final View.OnCreateContextMenuListener target;

    public RememberChoiceClickListener(View.OnCreateContextMenuListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FaceDetailFragment fragment = (FaceDetailFragment)target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (ConfigStore.getBooleanVal("CHECKBOX_REMEMBER_INSTALLATION_METHOD")) {
                    fragment.downloadFace();
                } else {
                    fragment.showInstallMethodDialog();
                }
                break;
            }
            default: {
                Dialog dialog = (Dialog)target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            }
        }
    }

}
