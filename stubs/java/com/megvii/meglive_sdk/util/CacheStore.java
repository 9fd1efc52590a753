/*
 * Stand-in for Megvii FaceID's cache store (SDK not served): the strategy, model and token the
 * server sent, kept in shared preferences with the time they were stored.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class CacheStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meglive_cache", Context.MODE_PRIVATE);
    }

    /** Time the cache was last stored, 0 if never. */
    public static long getCacheExpire(Context context) {
        return prefs(context).getLong("stored_at", 0);
    }

    public static void saveStrategy(Context context, byte[] data) { save(context, "strategy", data); }
    public static void saveModel(Context context, byte[] data) { save(context, "model", data); }
    public static void saveToken(Context context, byte[] data) { save(context, "token", data); }

    private static void save(Context context, String key, byte[] data) {
        prefs(context).edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP))
                .putLong("stored_at", System.currentTimeMillis()).apply();
    }
}
