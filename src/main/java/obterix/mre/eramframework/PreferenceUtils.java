/*
 * Every call except the three-argument putStringToPref reaches the preferences through
 * getPreferences. That call resolves the weakly held context, so it needs Tools.init to have run
 * first, as AppLoader.onCreate does. The writes use apply(): later reads see the value at once,
 * while the disk write happens in the background.
 */
package obterix.mre.eramframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

/**
 * Reads and writes the app's default SharedPreferences. context is set by Tools.init.
 */
public class PreferenceUtils {
    static WeakReference<Context> context;

    private static SharedPreferences getPreferences() {
        // Looked up on each call rather than cached, so it always uses whatever context is stored
        // now.
        return PreferenceManager.getDefaultSharedPreferences(context.get());
    }

    public static String getStringPref(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /**
     * Writes through the given context; it is the same preferences file as the other methods use.
     */
    public static void putStringToPref(String key, String value, Context c) {
        // This overload needs no earlier init, which lets code write before Tools.init has stored
        // a context.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, value).apply();
    }

    public static void putStringToPref(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getIntegerPref(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void putIntegerPref(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPref(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static void putBoolToPref(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void removePref(String key) {
        // Removing a key that is not stored leaves the preferences unchanged.
        getPreferences().edit().remove(key).apply();
    }
}
