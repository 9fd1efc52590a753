/*
 * Lazily caches one SharedPreferences instance for SP_NAME in private mode and wraps string reads
 * and writes on it, logging each one. Once the instance is cached, the context passed to later
 * calls is ignored. Both wrappers quietly do nothing, or return the default, when no instance can
 * be obtained.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaria.zenverex.map.common.util.LogUtils;

public class ESpUtils {

    public static final String TAG = "SpUtils";
    /**
     * This name is read only when the instance is first opened, so changing it later has no
     * effect.
     */
    public static String SP_NAME = "hllconfig";
    public static final int PREFS_MODE = Context.MODE_PRIVATE;

    public static SharedPreferences mPrefs;

    public static SharedPreferences getInstance(Context context) {
        if (mPrefs == null && context != null) {
            mPrefs = context.getSharedPreferences(SP_NAME, PREFS_MODE);
        }
        return mPrefs;
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences mPrefs = getInstance(context);
        // This is null only if no context was ever supplied.
        if (mPrefs == null) {
            LogUtils.debug(TAG, "常用地址变化 mPrefs == null");
            return;
        }
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, value);
        LogUtils.info(TAG, "Save Sp , key = " + key + " , value = " + value);
        // apply returns before the value reaches disk.
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences mPrefs = getInstance(context);
        if (mPrefs == null) {
            return defaultValue;
        }
        LogUtils.info(TAG,
                "Get Sp , key = " + key + " , result = " + mPrefs.getString(key, defaultValue));
        return mPrefs.getString(key, defaultValue);
    }
}
