package bluetooth;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/**
 * The answer to the request to turn Bluetooth on: once it is on, the download goes ahead.
 */
public final class EnableBluetoothResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FaceDetailFragment fragment;

    public EnableBluetoothResultCallback(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any other result code, such as the user declining the system prompt, does nothing: the
        // download starts only once Bluetooth was turned on.
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.downloadFace();
        }
    }
}
