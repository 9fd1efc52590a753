package cn.zenverex.wp.config.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The config's key-value store, kept in the app's private preferences. Values are strings, ints,
 * longs or booleans; a null value removes the key.
 */
class MMKVManager {

    private static volatile MMKVManager instance;

    private final SharedPreferences preferences;

    private MMKVManager(Context context) {
        preferences = context.getSharedPreferences("mars_config", Context.MODE_PRIVATE);
    }

    static MMKVManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MMKVManager.class) {
                if (instance == null) {
                    instance = new MMKVManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    <T> T decode(Class<T> type, String key, T defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, 0));
        }
        if (type == long.class || type == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0L));
        }
        if (type == boolean.class || type == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        }
        return (T) preferences.getString(key, null);
    }

    <T> void encode(Class<T> type, String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (type == int.class || type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == long.class || type == Long.class) {
            editor.putLong(key, (Long) value);
        } else if (type == boolean.class || type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
