/*
 * Reads and writes strings and longs in the private SharedPreferences file hll_encrypt, opening it
 * by name on each call. Writes use apply, so they are saved to disk in the background. Later reads
 * in the same process already see them.
 */
package com.zenverex.common.encrypt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil2 {

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("hll_encrypt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, Long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("hll_encrypt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String readString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("hll_encrypt", Context.MODE_PRIVATE);
        // A missing key reads as an empty string, which hasCached treats as absent.
        return sharedPreferences.getString(key, "");
    }

    public static Long readLong(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("hll_encrypt", Context.MODE_PRIVATE);
        // A missing key reads as 0, so an unsaved expiry time counts as already past.
        return sharedPreferences.getLong(key, 0L);
    }
}
