package storage;

import androidx.activity.result.ActivityResultCallback;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import java.util.Map;

import app.detail.PermissionDeniedToast;

/**
 * The answer to the storage permission request of the old install method: with every permission
 * granted the flow goes on to the folder access, otherwise the missing-permission toast shows.
 */
public final class StoragePermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final FaceDetailFragment fragment;

    public StoragePermissionResultCallback(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> permissions) {
        // A single denied permission stops the flow. An empty map holds no FALSE, so it goes on to
        // folder access.
        if (permissions.containsValue(Boolean.FALSE)) {
            new PermissionDeniedToast(fragment).invoke();
        } else {
            fragment.requestFolderAccess();
        }
    }
}
