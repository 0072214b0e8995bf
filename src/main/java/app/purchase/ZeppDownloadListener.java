/*
 * Handles dialog buttons by a mode fixed at construction, casting the single untyped target to
 * match that mode. In the non-zero path, a warning toast is shown if a fixed package is installed,
 * and the download address is then opened through a VIEW intent either way.
 */
package app.purchase;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;

import toast.ToastHelper;

/** Mode 0 closes the dialog; any other mode opens the Zepp download page. */
public final class ZeppDownloadListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ZeppDownloadListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The target is an AlertDialog in mode 0 and a Context otherwise; a wrong
        // type throws ClassCastException.
        switch (this.mode) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) this.target;
                alertDialog.dismiss();
                return;
            }
            default: {
                boolean zeppInstalled;
                Context context = (Context) this.target;
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The install check and warning run only when some activity resolves this
                // data-less VIEW intent. When none does, the warning is skipped, but the address
                // is still opened below.
                ComponentName resolveActivity = intent.resolveActivity(packageManager);
                if (resolveActivity != null) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent;
                        // the catch turns that into false.
                        packageManager.getPackageInfo("com.xiaomi.hm.health", PackageManager.GET_ACTIVITIES);
                        zeppInstalled = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                        zeppInstalled = false;
                    }
                    if (zeppInstalled) {
                        // The warning is shown without stopping the download, which is opened
                        // right after.
                        ToastHelper.makeWarningText(context, context.getString(R.string.please_uninstall_current_zepp_before_download)).show();
                    }
                }
                // Runs whether or not the warning was shown. If no activity can view the address,
                // startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://downloads.example/zepp.apk")));
                return;
            }
        }
    }
}
