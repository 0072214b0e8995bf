package permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission checks for a screen.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Whether the app holds every one of the permissions. */
    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        // With no permissions given, the loop is skipped and the answer is true.
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
