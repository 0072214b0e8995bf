package app.detail;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.y;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

/**
 * Opens the system location settings from a dialog button.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final FaceDetailFragment fragment;
    public LocationSettingsClickListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        androidx.fragment.app.n hostFragment = fragment;
        int flag = FaceDetailFragment.DEFAULT_FLAG;
        ub.i_2.f("this$0", hostFragment);
        // Cancels before launching so the dialog does not remain behind settings.
        dialog.cancel();
        Intent scanningSettings = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        y host = hostFragment.M;
        // The fragment must be attached; without a host it throws rather than launching.
        if (host == null) {
            throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
        } else {
            c0.a_2.a_3.b(host.r, scanningSettings, null);
        }
    }

}
