// Stand-in for the private color-state-list cache of androidx.core's ResourcesCompat (its thread's
// TypedValue, the per-theme cache, its lock, key, entry and the API 23 lookup), which
// app.resources.CompatResources reads directly; androidx keeps these members private.
package e0;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ResourcesCompat {
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();
    public static final WeakHashMap<ColorStateListCacheKey, SparseArray<ColorStateListCacheEntry>> sColorStateCaches = new WeakHashMap<>();
    public static final Object sColorStateCacheLock = new Object();

    private ResourcesCompat() {
    }

    /** Cache key: one set of lists for each Resources and theme. */
    public static final class ColorStateListCacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public ColorStateListCacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ColorStateListCacheKey && resources.equals(((ColorStateListCacheKey) o).resources)
                    && Objects.equals(theme, ((ColorStateListCacheKey) o).theme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resources, theme);
        }
    }

    /** Cache entry: the list with the configuration and the theme's hash it was inflated under. */
    public static final class ColorStateListCacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class Api23Impl {
        private Api23Impl() {
        }

        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
