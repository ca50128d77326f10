/*
 * Saves one boolean under a key in the given preferences, applying it asynchronously.
 */
package app.tiles;

import android.content.SharedPreferences;

public final class PrefsWriter {

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
