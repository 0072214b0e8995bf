/*
 * Stand-in for androidx.core's ColorUtils internals: its per-thread XYZ buffer is private there;
 * blending and alpha hand on to the served ColorUtils.
 */
package graphics;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    public static final ThreadLocal<double[]> XYZ_BUFFER = new ThreadLocal<>();

    public static int blend(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
