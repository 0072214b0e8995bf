/*
 * Loads drawables through AppCompat's shared resource manager, and color state lists through a
 * cache owned by ResourcesCompat. That cache is keyed by Resources and Theme and holds per-id
 * entries that are checked against the current configuration and theme hash. The shared lock is
 * held only for lookup and insert, not during inflation. On a miss, XML lists are inflated and
 * stored, and other values fall back to the framework call for the running API level.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ColorStateListInflaterCompat;

import e0.ResourcesCompat;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class CompatResources {

    public static Drawable loadDrawable(Context context, int id) {
        // Delegates to the process-wide ResourceManagerInternal instance.
        return ResourceManagerInternal.get().getDrawable(context, id);
    }

    // Reads the cache under sColorStateCacheLock and drops stale entries. On a miss, XML lists are inflated and
    // cached, and anything else is left to the framework.
    public static ColorStateList loadColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesCompat.ColorStateListCacheKey key = new ResourcesCompat.ColorStateListCacheKey(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        synchronized (ResourcesCompat.sColorStateCacheLock) {
            SparseArray<ResourcesCompat.ColorStateListCacheEntry> entries = ResourcesCompat.sColorStateCaches.get(key);
            // A missing or empty per-key array counts as a miss.
            if (entries != null && entries.size() > 0) {
                ResourcesCompat.ColorStateListCacheEntry entry = entries.get(id);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        result = entry.value;
                    } else {
                        // The stale entry is dropped, so the lookup falls through to reload and
                        // re-cache.
                        entries.remove(id);
                    }
                }
            }
        }
        if (result == null) {
            // A per-thread TypedValue is reused across calls. Resolving references means the type
            // checked below is the final value's type.
            ThreadLocal<TypedValue> values = ResourcesCompat.sTempTypedValue;
            TypedValue value = values.get();
            if (value == null) {
                value = new TypedValue();
                values.set(value);
            }
            resources.getValue(id, value, true);
            int type = value.type;
            // Plain color values are left to the framework; only XML resources are inflated
            if (type < 28 || type > 31) {
                XmlResourceParser xml = resources.getXml(id);
                try {
                    // On failure inflated stays null, so the framework path below handles this id.
                    inflated = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (inflated != null) {
                synchronized (ResourcesCompat.sColorStateCacheLock) {
                    // The outer map is a WeakHashMap, so its entries do not keep a key reachable.
                    WeakHashMap<ResourcesCompat.ColorStateListCacheKey, SparseArray<ResourcesCompat.ColorStateListCacheEntry>> cache = ResourcesCompat.sColorStateCaches;
                    SparseArray<ResourcesCompat.ColorStateListCacheEntry> entries = cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(key, entries);
                    }
                    // The entry records the configuration and theme current at insert time, which
                    // the lookup above later compares against.
                    entries.append(id, new ResourcesCompat.ColorStateListCacheEntry(inflated, key.resources.getConfiguration(), theme));
                    result = inflated;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the framework call honours the theme; the older call below cannot
                // take one.
                result = ResourcesCompat.Api23Impl.getColorStateList(resources, id, theme);
            } else {
                result = resources.getColorStateList(id);
            }
        }
        return result;
    }
}
