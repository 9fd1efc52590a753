/*
 * Saves and reads String, int and boolean values in one private SharedPreferences file named by
 * PREFS_LOGIN. getInstance opens that file on the first call that passes a non-null Context and
 * keeps it in the static mPrefs. Each save and get method then goes through getInstance. Until a
 * Context has been supplied, saves only write a debug log and gets return the caller's default.
 * Writes use Editor.apply, and most calls log the key and value through LogUtils.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SpUtils {

    public static final String LAST_SELECTED_CITY = "last_selected_city";
    public static final String PREFS_LOGIN = "phone.prefs";
    /**
     * MODE_PRIVATE limits access to the file to the app's own user id.
     */
    public static final int PREFS_MODE = Context.MODE_PRIVATE;

    public static final String TAG = "SpUtils";
    /**
     * Set by getInstance the first time a Context is available. After that, the Context argument
     * of later calls has no effect. The field is public and non-final, so code elsewhere can also
     * assign it.
     */
    public static SharedPreferences mPrefs;


    /**
     * Returns the cached preferences and opens them from the context only while nothing is cached.
     * A null context with an empty cache returns null, and each caller in this class checks for
     * that before use.
     */
    public static SharedPreferences getInstance(Context context) {
        MethodTracer.enter(4476153, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getInstance");
        if (mPrefs == null && context != null) {
            mPrefs = context.getSharedPreferences(PREFS_LOGIN, PREFS_MODE);
        }
        SharedPreferences sharedPreferences = mPrefs;
        MethodTracer.exit(4476153, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getInstance (Landroid.content.Context;)Landroid.content.SharedPreferences;");
        return sharedPreferences;
    }

    /**
     * 设置数据 type:String
     */
    public static void saveString(Context context, String key, String value) {
        MethodTracer.enter(4840087, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveString");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            LogUtils.debug(TAG, "常用地址变化 mPrefs == null");
            MethodTracer.exit(4840087, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveString (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after sees the new value, but the caller learns nothing of a failed disk write.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        LogUtils.info(TAG, "Save Sp , key = " + key + " , value = " + value);
        editor.apply();
        MethodTracer.exit(4840087, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveString (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * 获取数据 type:String
     */
    public static String getStringValue(Context context, String key, String defValue) {

        MethodTracer.enter(2063755231, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getStringValue");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            MethodTracer.exit(2063755231, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getStringValue (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return defValue;
        }

        // The key is read once for the log line and again for the return value, both with the same
        // default.
        LogUtils.info(TAG, "Get Sp , key = " + key + " , result = " + prefs.getString(key, defValue));

        String string = prefs.getString(key, defValue);
        MethodTracer.exit(2063755231, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getStringValue (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return string;
    }

    /**
     * 设置数据 type:int
     */
    public static void saveInt(Context context, String key, int value) {
        // Follows the same steps as saveString: without preferences it logs and returns, otherwise
        // it puts the value, logs it and applies the change.
        MethodTracer.enter(4834488, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveInt");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            LogUtils.debug(TAG, "saveInt mPrefs == null");
            MethodTracer.exit(4834488, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveInt (Landroid.content.Context;Ljava.lang.String;I)V");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        LogUtils.info(TAG, "Save Sp , key = " + key + " , value = " + value);
        editor.apply();
        MethodTracer.exit(4834488, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveInt (Landroid.content.Context;Ljava.lang.String;I)V");
    }

    /**
     * 获取数据 type:int
     */
    public static int getIntValue(Context context, String key, int defValue) {

        // Unlike the other getters, this one logs nothing.
        MethodTracer.enter(4822753, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getIntValue");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            MethodTracer.exit(4822753, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getIntValue (Landroid.content.Context;Ljava.lang.String;I)I");
            return defValue;
        }

        // SharedPreferences throws ClassCastException when the key holds a non-int value, and
        // nothing here catches it.
        int anInt = prefs.getInt(key, defValue);
        MethodTracer.exit(4822753, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getIntValue (Landroid.content.Context;Ljava.lang.String;I)I");
        return anInt;
    }

    /**
     * 设置数据 type:Boolean
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        MethodTracer.enter(4771635, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveBoolean");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            LogUtils.debug(TAG, "saveBoolean mPrefs == null");
            MethodTracer.exit(4771635, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveBoolean (Landroid.content.Context;Ljava.lang.String;Z)V");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        LogUtils.info(TAG, "Save Sp , key = " + key + " , value = " + value);
        editor.apply();
        MethodTracer.exit(4771635, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.saveBoolean (Landroid.content.Context;Ljava.lang.String;Z)V");
    }

    /**
     * Gives back the stored boolean, or defValue when the key is absent or no preferences are open
     * yet. The log line prints the value actually returned, so a fallback to the default shows up
     * there too.
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        MethodTracer.enter(4500407, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getBooleanValue");
        SharedPreferences prefs = getInstance(context);
        if (prefs == null) {
            MethodTracer.exit(4500407, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getBooleanValue (Landroid.content.Context;Ljava.lang.String;Z)Z");
            return defValue;
        }

        boolean bool = prefs.getBoolean(key, defValue);

        LogUtils.info(TAG, "Get Sp , key = " + key + " , result = " + bool);
        MethodTracer.exit(4500407, "com.wellaria.zenverex.mb.selectpoi.utils.SpUtils.getBooleanValue (Landroid.content.Context;Ljava.lang.String;Z)Z");
        return bool;
    }

}
