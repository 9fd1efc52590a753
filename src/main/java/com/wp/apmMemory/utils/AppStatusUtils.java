/*
 * Asks ApmCommon whether the app is in the foreground; this is false before init.
 */
package com.wp.apmMemory.utils;

import com.wp.apmCommon.ApmCommon;

public class AppStatusUtils {
    public static boolean isForeground() {
        return ApmCommon.getInstance().isForeground();
    }
}
