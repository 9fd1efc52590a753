/*
 * Keeps one process-wide MMKV store, rooted in the app's files/mmkv directory, and offers boolean
 * reads and writes on it.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

public class MmkvManager {

    public static String mmkvId = "HllMmkv";
    public static Context context;
    public static MMKV instance = null;

    /**
     * Must run before saveBool or getBool, because MMKV has to be initialized before getMmkv opens
     * the store; isDebug only picks the log level.
     */
    public static void init(Context appContext, boolean isDebug) {
        context = appContext;
        String dir = MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                System.loadLibrary(libName);
            }
        });
        if (isDebug) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        } else {
            MMKV.setLogLevel(MMKVLogLevel.LevelNone);
        }
        System.out.println("init mmkv manager success，dir:" + dir);
    }

    public static void saveBool(String key, boolean value) {
        getMmkv().encode(key, value);
    }

    /**
     * Returns defaultValue when the key was never written.
     */
    public static boolean getBool(String key, boolean defaultValue) {
        return getMmkv().decodeBool(key, defaultValue);
    }

    /**
     * Opens the store named by mmkvId on first use and caches it in instance.
     */
    public static MMKV getMmkv() {
        if (instance == null) {
            instance = MMKV.mmkvWithID(mmkvId);
        }
        return instance;
    }

}
