/*
 * Click handler with two actions chosen by code. Code 0 asks a MainActivity to open the
 * pro-version flow and logs a go_pro_by_free_limit event through the FaceDetailFragment's
 * analytics. Any other code dismisses a Dialog and launches the app whose package name is given in
 * the code, if it is installed.
 */
package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvorix.amazfitwatchface.ui.MainActivity;
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProOrHealthClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public final Object argument;

    public ProOrHealthClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MainActivity activity = (MainActivity)this.target;
                FaceDetailFragment fragment = (FaceDetailFragment)this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null activity skips only the pro call; the analytics event is still logged.
                if (activity != null) {
                    activity.onClickGetProVersion();
                }

                FirebaseAnalytics analytics = fragment.firebaseAnalytics.getValue();
                Intrinsics.checkNotNullExpressionValue(analytics, "analytics");
                AppUtils.logScreenEvent(analytics, "go_pro_by_free_limit");
                break;
            }
            default: {
                Dialog dialog = (Dialog)this.target;
                Context context = (Context)this.argument;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(context, "$context");
                dialog.dismiss();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.health");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, and then the click only closes the dialog.
                if (intent != null) {
                    context.startActivity(intent);
                }
                break;
            }
        }
    }

}
