/*
 * Platform hook for recording suppressed exceptions that calls Throwable.addSuppressed directly
 * unless the reflected Android SDK level is below 19, where it falls back to the base
 * implementation. The level is read once, when SdkVersion is first loaded.
 */
package util.exceptions;

import kotlin.internal.PlatformImplementations;

public class SdkAwareSuppressStrategy extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // Throwable.addSuppressed needs API 19; an unknown SDK level counts as supported.
        boolean canAddSuppressed;
        Integer sdkInt = SdkAwareSuppressStrategy.SdkVersion.sdkInt;
        if (sdkInt != null) {
            if (sdkInt.intValue() < 19) {
                canAddSuppressed = false;
            } else {
                canAddSuppressed = true;
            }
        } else {
            canAddSuppressed = true;
        }
        if (canAddSuppressed) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    /** Android SDK level read by reflection; null when unavailable or not positive. */
    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            Integer value = null;
            try {
                // Reading the level by reflection keeps the class loadable off Android, where the
                // lookup throws and the error is swallowed, leaving null.
                Object level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (!(level instanceof Integer)) {
                    level = null;
                }
                value = (Integer) level;
            } catch (Throwable th) {
            }
            // A non-positive level, for example 0, is treated the same as a missing one.
            sdkInt = (value == null || value.intValue() > 0) ? value : null;
        }
    }
}
