package cn.zenverex.wp.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.zenverex.wp.foundation.Application;

/** The device id the app keeps: made once (a random UUID) and stored in the named preferences. */
public class DeviceIdUtil {

    /** The stored id under that name and key, made and stored on first use; "" without a context. */
    public static synchronized String getDeviceUUID(String sharedPreferencesName, String sharedPreferencesKey) {
        Context context = Application.getApplicationContext();
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        String id = preferences.getString(sharedPreferencesKey, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(sharedPreferencesKey, id).apply();
        }
        return id;
    }
}
