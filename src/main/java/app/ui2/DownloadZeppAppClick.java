/*
 * Opens a download link in a viewer app on click, first showing a warning toast when a specific
 * app package is already installed.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;

import kotlin.jvm.internal.Intrinsics;
import toast.ToastHelper;

public final class DownloadZeppAppClick implements View.OnClickListener {
    public final Context context;

    public DownloadZeppAppClick(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean installed = false;
        // The package check runs only when some activity resolves this ACTION_VIEW intent;
        // otherwise installed stays false and no warning is shown.
        ComponentName cName = intent.resolveActivity(packageManager);
        if (cName != null) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // how absence is detected here.
                packageManager.getPackageInfo("com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
                installed = false;
            }
        }

        if (installed) {
            ToastHelper.warning(context, context.getString(R.string.please_uninstall_current_zepp_before_download)).show();
        }

        // Runs whether or not the warning was shown; the toast does not stop the download from
        // opening.
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://docs.google.com/uc?export=download&id=DOWNLOAD_FILE_ID")));
    }
}
