/*
 * Deletes the local watch skin directory on click, then closes the dialog and shows a success
 * toast.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvorix.amazfitwatchface.miband6.R;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastHelper;

public final class RestoreDefaultClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public RestoreDefaultClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override 
    public final void onClick(View view) {
        Dialog dialog = this.dialog; 
        Context context = this.context;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Removes the locally stored watch skins together with their folder
        File file = new File("/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/");
        // When the path is missing or is not a directory, nothing is deleted, yet the dialog still
        // closes and the success toast still shows.
        if (file.isDirectory()) {
            // list() can return null, in which case the loop is skipped.
            String[] children = file.list();
            if (children != null) {
                int i = 0;
                int length = children.length;
                while (i < length) {
                    // Each face is a folder of images, so it is deleted with what it holds.
                    FilesKt.deleteRecursively(new File(file, children[i++]));
                }
            }
            // File.delete removes only an empty directory, so this step depends on the loop above
            // having removed every child.
            file.delete();
        }
        dialog.dismiss();
        ToastHelper.success(context, context.getString(R.string.success)).show();
    }
}
