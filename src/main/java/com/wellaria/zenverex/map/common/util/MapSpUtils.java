/*
 * Wraps a single SharedPreferences file in static typed getters and setters. initContext opens the
 * file once and stores it in prefs, which every other method reads. Before that call, reads return
 * the caller's default and log the key through LogUtils.debug, while writes are silently dropped.
 * Writes use apply, so they update memory at once and reach disk in the background with no success
 * result.
 */
package com.wellaria.zenverex.map.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wp.apm.evilMethod.trace.MethodTrace;

/**
 * Utility class for sp
 */
public class MapSpUtils {
    /**
     * Null until initContext runs, then fixed for the life of the process because it is never
     * reset.
     */
    private  static SharedPreferences prefs;

    public static boolean isInitialized(){
        return prefs != null;
    }

    public static void initContext(Context context) {
        MethodTrace.enter(4793404, "com.wellaria.zenverex.map.common.util.MapSpUtils.initContext");
        // Only the first non-null initialization counts; later calls ignore their context.
        // MODE_PRIVATE restricts the file to this app.
        if(prefs == null)
            prefs = context.getSharedPreferences("map_sdk_prefs",Context.MODE_PRIVATE);
        MethodTrace.exit(4793404, "com.wellaria.zenverex.map.common.util.MapSpUtils.initContext (Landroid.content.Context;)V");
    }

    public static void saveIntValue(String name, int value) {
        MethodTrace.enter(4514526, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveIntValue");
        // Reading the field once into a local keeps the null check and the later use on the same
        // reference.
        SharedPreferences sp = prefs;
        if(sp == null) {
            MethodTrace.exit(4514526, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveIntValue (Ljava.lang.String;I)V");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        // apply returns immediately, so a write failure is never reported to the caller.
        editor.apply();
        MethodTrace.exit(4514526, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveIntValue (Ljava.lang.String;I)V");
    }

    /**
     * If the key exists with a different stored type, SharedPreferences.getInt throws
     * ClassCastException instead of returning defValue.
     */
    public static int getIntValue(String key,int defValue){
        MethodTrace.enter(4561297, "com.wellaria.zenverex.map.common.util.MapSpUtils.getIntValue");
        SharedPreferences sp = prefs;
        if(sp == null)
        {
            LogUtils.debug("MapSpUtils","getIntValue key = "+key+",defValue = "+defValue);
            MethodTrace.exit(4561297, "com.wellaria.zenverex.map.common.util.MapSpUtils.getIntValue (Ljava.lang.String;I)I");
            return defValue;
        }
        int val = sp.getInt(key,defValue);
        MethodTrace.exit(4561297, "com.wellaria.zenverex.map.common.util.MapSpUtils.getIntValue (Ljava.lang.String;I)I");
        return val;
    }

    /**
     * The default is returned both before initialization and when the key is absent, so callers
     * cannot tell these two cases apart.
     */
    public static String getStringValue(String key,String defValue){
        MethodTrace.enter(1628945, "com.wellaria.zenverex.map.common.util.MapSpUtils.getStringValue");
        SharedPreferences sp = prefs;
        if(sp == null)
        {
            LogUtils.debug("MapSpUtils","getStringValue key = "+key+",defValue = "+defValue);
            MethodTrace.exit(1628945, "com.wellaria.zenverex.map.common.util.MapSpUtils.getStringValue (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return defValue;
        }
        String value = sp.getString(key,defValue);
        MethodTrace.exit(1628945, "com.wellaria.zenverex.map.common.util.MapSpUtils.getStringValue (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return value;
    }

    public static void saveString(String key,String value){
        MethodTrace.enter(4492609, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveString");
        SharedPreferences sp = prefs;
        if(sp == null) {
            MethodTrace.exit(4492609, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveString (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,value);
        editor.apply();
        MethodTrace.exit(4492609, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveString (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * This follows the same default and type rules as the other getters, returning defValue before
     * initContext and when the key is missing.
     */
    public static boolean getBooleanValue(String key, boolean defValue) {
        MethodTrace.enter(4836552, "com.wellaria.zenverex.map.common.util.MapSpUtils.getBooleanValue");
        SharedPreferences sp = prefs;
        if(sp == null) {
            LogUtils.debug("MapSpUtils", "getBooleanValue key = " + key + ",defValue = " + defValue);
            MethodTrace.exit(4836552, "com.wellaria.zenverex.map.common.util.MapSpUtils.getBooleanValue (Ljava.lang.String;Z)Z");
            return defValue;
        }

        boolean flag = sp.getBoolean(key, defValue);
        MethodTrace.exit(4836552, "com.wellaria.zenverex.map.common.util.MapSpUtils.getBooleanValue (Ljava.lang.String;Z)Z");
        return flag;
    }

    public static void saveBoolean(String key, boolean isTrue) {
        MethodTrace.enter(1617184, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveBoolean");
        SharedPreferences sp = prefs;
        if(sp == null) {
            MethodTrace.exit(1617184, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveBoolean (Ljava.lang.String;Z)V");
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, isTrue);
        editor.apply();
        MethodTrace.exit(1617184, "com.wellaria.zenverex.map.common.util.MapSpUtils.saveBoolean (Ljava.lang.String;Z)V");
    }


}
