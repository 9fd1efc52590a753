/*
 * Reads and writes strings in one private preferences file through a single shared instance; each
 * call looks the file up again from the context it is given.
 */
package com.wellaria.zenverex.im.tuikit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings the chat keeps between runs (the common words), in the app's IM preferences. */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        // Any context of the app reaches the same file, since its name and mode are fixed.
        return context.getSharedPreferences("im_preferences", Context.MODE_PRIVATE);
    }

    public void put(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public String get(Context context, String key, String defaultValue) {
        // defaultValue comes back when the key was never put.
        return preferences(context).getString(key, defaultValue);
    }
}
