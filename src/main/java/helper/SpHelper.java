/*
 * Each call opens the private app_settings file anew from the context ActivityHolder supplies.
 * Writes use apply, so they return before the value reaches disk.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import util.ActivityHolder;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class SpHelper {
    private static final SpHelper INSTANCE = new SpHelper();

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // ActivityHolder must be set up, as App.onCreate does, before any read or write.
        return ActivityHolder.Companion.context().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Reads a value of the default's type; the default when the key is not stored. */
    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key, T defaultValue) {
        SharedPreferences sp = prefs();
        // An unstored key returns the default unchanged, even when it is null.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // The default's runtime type picks the getter: a stored true read with default false
        // yields Boolean true, while a default of any other type, such as a String, reads a
        // string.
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, 0L));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, false));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, 0));
        }
        return (T) sp.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
