package app.mediation;

import android.os.Build;

public final class DeviceInfo {
    /** The device's Android API level. */
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
