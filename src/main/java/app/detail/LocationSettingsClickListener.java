/*
 * Dialog button handler that cancels the dialog and opens the system location source settings
 * screen from the fragment's context.
 */
package app.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final FaceDetailFragment fragment;
    public LocationSettingsClickListener(FaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment hostFragment = fragment;
        Intrinsics.checkNotNullParameter(hostFragment, "this$0");
        dialog.cancel();
        Intent scanningSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A fragment with no host is not attached and has no context to start from, so this throws
        // IllegalStateException naming the fragment instead of opening the screen.
        Object host = hostFragment.getHost();
        if (host == null) {
            throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
        } else {
            ContextCompat.startActivity(hostFragment.requireContext(), scanningSettings, null);
        }
    }

}
