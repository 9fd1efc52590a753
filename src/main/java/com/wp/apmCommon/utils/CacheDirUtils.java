/*
 * Resolves the app cache directory and a HadesApm/thread path under it, returning null when there
 * is no context or the cache directory does not exist.
 */
package com.wp.apmCommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wp.apmCommon.ApmCommon;

import java.io.File;

public class CacheDirUtils {

    public static String getThreadDir() {
        String cacheRoot = getCacheDir();
        if (TextUtils.isEmpty(cacheRoot)) {
            return null;
        }
        // The path ends with a separator and the directory is not created here.
        return cacheRoot + File.separator + "HadesApm" + File.separator + "thread" + File.separator;
    }

    public static String getCacheDir() {
        Context context = ApmCommon.getInstance().getContext();
        if (context != null) {
            File cacheRoot = context.getCacheDir();
            if (cacheRoot.exists()) {
                return cacheRoot.getAbsolutePath();
            }
        }
        return null;
    }

}
