package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.jvm.internal.Ref.ObjectRef;
import toast.ToastHelper;

/**
 * The replace dialog's Replace button: copies the downloaded face over the face file of the
 * chosen current face's folder in the watch app's folder (keeping that file's name, so the watch
 * app picks it up as that face), then closes the dialog and opens the watch app to sync it.
 */
public final class OpenWatchFaceClickListener implements View.OnClickListener {
    public final Context context;
    public final String newFileName;
    public final ObjectRef<String> folderRef;
    public final ObjectRef<String> imageRef;
    public final Dialog dialog;

    public OpenWatchFaceClickListener(Context context, String newFileName, ObjectRef<String> folderRef, ObjectRef<String> imageRef, Dialog dialog) {
        this.context = context;
        this.newFileName = newFileName;
        this.folderRef = folderRef;
        this.imageRef = imageRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The download sits in a folder named after the file without its last extension. For
        // example, "face.bin" is read from the external files dir at face/face.bin.
        File newFace = new File(context.getExternalFilesDir(null), new File(newFileName).getName().replaceFirst("\\.[^.]*$", "") + "/" + newFileName);
        File folder = new File("/storage/emulated/0/Android/data/com.xiaomi.hm.health/files/watch_skin_local/" + folderRef.element);
        try {
            boolean replaced = false;
            // listFiles gives null for a missing or unreadable folder, and then nothing is
            // replaced in the loop.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    // Each plain file that is not a .jpg, .png or .gif is overwritten and keeps
                    // its own name. The suffix check is case-sensitive.
                    if (file.isFile() && !name.endsWith(".jpg") && !name.endsWith(".png") && !name.endsWith(".gif")) {
                        Files.copy(newFace.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        replaced = true;
                    }
                }
            }
            if (!replaced) {
                // With no face file found, the download is copied in under its own name. If the
                // folder is missing this throws and leads to the toast.
                Files.copy(newFace.toPath(), new File(folder, newFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // valueOf, so a null message still shows (as "null") instead of throwing.
            ToastHelper.error(context, String.valueOf(e.getMessage())).show();
            // The dialog stays open after a failed copy.
            return;
        }
        // Reached only when every copy succeeded.
        new MultiActionClick(1, dialog, context).onClick(view);
    }
}
