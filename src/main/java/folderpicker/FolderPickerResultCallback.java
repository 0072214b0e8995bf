package folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/**
 * The folder the user picked for the old install method: when it is the Android/data tree asked
 * for, its grant is kept (read and write) and the download goes ahead; another folder asks again.
 */
public final class FolderPickerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FaceDetailFragment fragment;

    public FolderPickerResultCallback(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled picker or a result without a URI ends here, and access is not asked for
        // again.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The grant is kept only for exactly the URI from getTreeUri(). Keeping it lets it survive
        // restarts.
        if (uri.equals(fragment.getTreeUri())) {
            fragment.requireContext().getContentResolver().takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // This runs for whatever folder was picked, kept grant or not.
        fragment.requestFolderAccess();
    }
}
