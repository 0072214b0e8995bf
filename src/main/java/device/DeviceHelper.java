package device;

import android.os.Environment;

/**
 * What this phone allows for installing a face.
 */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    /**
     * The old install method copies the face into the watch app's folder on shared storage; with
     * no shared storage mounted, only the direct (Bluetooth) install is left.
     */
    public static boolean isDirectInstallOnly() {
        // Any other state, including mounted read-only, counts as no shared storage.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
