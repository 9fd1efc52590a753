package com.wellaria.zenverex.map.common.util;

import android.content.Context;
import android.util.Log;

/**
 * Module events outside production: written to the log under the tag "HLL_MAP_REPORT".
 */
public class ReportUtils {
    public static void report(Context context, String key, String property) {
        Log.i("HLL_MAP_REPORT", key + " : " + property);
    }
}
