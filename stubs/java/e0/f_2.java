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

public final class f_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<d_2, SparseArray<c_2>> b = new WeakHashMap<>();
    public static final Object c = new Object();

    private f_2() {
    }

    /** Cache key: one set of lists for each Resources and theme. */
    public static final class d_2 {
        public final Resources a;
        public final Resources.Theme b;

        public d_2(Resources resources, Resources.Theme theme) {
            this.a = resources;
            this.b = theme;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof d_2 && a.equals(((d_2) o).a) && Objects.equals(b, ((d_2) o).b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b);
        }
    }

    /** Cache entry: the list with the configuration and the theme's hash it was inflated under. */
    public static final class c_2 {
        public final ColorStateList a;
        public final Configuration b;
        public final int c;

        public c_2(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.a = value;
            this.b = configuration;
            this.c = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class b_2 {
        private b_2() {
        }

        public static ColorStateList b(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
