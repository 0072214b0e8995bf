/*
 * Puts static accessors in front of one private SharedPreferences file named after the package.
 * init must run before any accessor, since each one reads the static instance, and several pairs
 * of methods are aliases that forward to one implementation. Writes use apply, so the in-memory
 * values change at once and reach disk later.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one SharedPreferences store. Integer setters take the value before the key, and
 * integer getters take the default before the key. {@link #init} is called once by the application.
 */
public final class ConfigStore {
    /**
     * Null until init; before then every static accessor except getInstance throws
     * NullPointerException.
     */
    private static ConfigStore instance;
    public final SharedPreferences preferences;

    private ConfigStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping the application context means no activity is held; a second call replaces the
        // instance.
        instance = new ConfigStore(context.getApplicationContext());
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.preferences;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean containsKey(String key) {
        return contains(key);
    }

    /**
     * Returns the stored object of whatever type was written, or null when the key is absent.
     */
    public static Object get(String key) {
        return prefs().getAll().get(key);
    }

    /**
     * A missing key reads as false; a key holding a non-boolean value makes SharedPreferences
     * throw ClassCastException.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBooleanVal(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setBooleanVal(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String getStringVal(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setStringVal(String key, String value) {
        putString(key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return getInt(0, key);
    }

    /**
     * The default comes first: getInt(5, "k") returns 5 when k is absent.
     */
    public static int getInt(int defaultValue, String key) {
        return prefs().getInt(key, defaultValue);
    }

    public static int getIntVal(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    /**
     * The value comes before the key, the reverse of putString and putBoolean.
     */
    public static void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setIntVal(int value, String key) {
        putInt(value, key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void removeKey(String key) {
        remove(key);
    }

    /** The watch maker's current faces, image name to folder, as the replace dialog stored them. */
    public static Map<String, String> getSavedMap() {
        // An absent key falls back to "{}", which Gson reads as an empty map. The anonymous
        // TypeToken keeps the HashMap<String, String> type for Gson, and malformed stored JSON
        // makes Gson throw.
        Map<String, String> map = new Gson().fromJson(getString("MAP_BIN_TO_IMAGE", "{}"),
                new TypeToken<HashMap<String, String>>() {}.getType());
        return map;
    }

    public static Map<String, String> getFaceMap() {
        return getSavedMap();
    }
}
