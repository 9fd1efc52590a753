/*
 * Gates Android log output behind one static debug flag and routes map report events to the common
 * delegate for tracking and to ReportUtils. setDebug must run before logging produces output;
 * until then debug is false and every log method skips Log entirely. All log methods write under
 * the same tag and join key and value with " : ". The two report entry points go through
 * moduleLog, which builds a "module||event" key and then tracks, logs and optionally reports it,
 * depending on the report flag, the debug flag and the environment.
 */
package com.wellaria.zenverex.map.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.io.File;

public class LogUtils {

    /**
     * False by default and set only by setDebug. It is read by every log method and by moduleLog's
     * reporting condition.
     */
    private static boolean debug;

    public static void setDebug(Context ctx) {
        MethodTrace.enter(4854330, "com.wellaria.zenverex.map.common.util.LogUtils.setDebug");
        // Debug turns on only when a log.dat file exists in that subfolder of the app's external
        // files directory. The check happens once per call, so creating the file later has no
        // effect until setDebug runs again.
        debug = new File(ctx.getExternalFilesDir("HLL_MAP_SDK"), "log.dat").exists();
        MethodTrace.exit(4854330, "com.wellaria.zenverex.map.common.util.LogUtils.setDebug (Landroid.content.Context;)V");
    }

    /**
     * Null key or value are joined as the text "null" by string concatenation rather than failing.
     */
    public static void verbose(String key, String value) {
        MethodTrace.enter(4575596, "com.wellaria.zenverex.map.common.util.LogUtils.v");
        if (debug) {
            Log.v("HLL_MAP_SDK", key + " : " + value);
        }
        MethodTrace.exit(4575596, "com.wellaria.zenverex.map.common.util.LogUtils.v (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public static void debug(String key) {
        MethodTrace.enter(4820266, "com.wellaria.zenverex.map.common.util.LogUtils.d");
        if (debug) {
            Log.d("HLL_MAP_SDK", key);
        }
        MethodTrace.exit(4820266, "com.wellaria.zenverex.map.common.util.LogUtils.d (Ljava.lang.String;)V");
    }

    public static void debug(String key, String value) {
        MethodTrace.enter(4482693, "com.wellaria.zenverex.map.common.util.LogUtils.d");
        if (debug) {
            Log.d("HLL_MAP_SDK", key + " : " + value);
        }
        MethodTrace.exit(4482693, "com.wellaria.zenverex.map.common.util.LogUtils.d (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public static void info(String key) {
        MethodTrace.enter(4820925, "com.wellaria.zenverex.map.common.util.LogUtils.i");
        if (debug) {
            Log.i("HLL_MAP_SDK", key);
        }
        MethodTrace.exit(4820925, "com.wellaria.zenverex.map.common.util.LogUtils.i (Ljava.lang.String;)V");
    }


    public static void info(String key, String value) {
        MethodTrace.enter(4838722, "com.wellaria.zenverex.map.common.util.LogUtils.i");
        if (debug) {
            Log.i("HLL_MAP_SDK", key + " : " + value);
        }
        MethodTrace.exit(4838722, "com.wellaria.zenverex.map.common.util.LogUtils.i (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public static void error(String key) {
        MethodTrace.enter(776423864, "com.wellaria.zenverex.map.common.util.LogUtils.e");
        if (debug) {
            Log.e("HLL_MAP_SDK", key);
        }
        MethodTrace.exit(776423864, "com.wellaria.zenverex.map.common.util.LogUtils.e (Ljava.lang.String;)V");
    }

    public static void error(String key, String value) {
        MethodTrace.enter(4784342, "com.wellaria.zenverex.map.common.util.LogUtils.e");
        if (debug) {
            Log.e("HLL_MAP_SDK", key + " : " + value);
        }
        MethodTrace.exit(4784342, "com.wellaria.zenverex.map.common.util.LogUtils.e (Ljava.lang.String;Ljava.lang.String;)V");
    }


    /**
     * The report flag controls only delegate tracking. The debug log line and the ReportUtils path
     * inside moduleLog run either way.
     */
    public static void mapLbsReport(String page, String action, boolean report) {
        MethodTrace.enter(1087362950, "com.wellaria.zenverex.map.common.util.LogUtils.mapLbsReport");
        moduleLog("LBS_MAP_REPORT", page, action, report);
        MethodTrace.exit(1087362950, "com.wellaria.zenverex.map.common.util.LogUtils.mapLbsReport (Ljava.lang.String;Ljava.lang.String;Z)V");
    }

    public static void mapLocReport(String page, String action, boolean report) {
        MethodTrace.enter(4839933, "com.wellaria.zenverex.map.common.util.LogUtils.mapLocReport");
        moduleLog("LOC_MAP_REPORT", page, action, report);
        MethodTrace.exit(4839933, "com.wellaria.zenverex.map.common.util.LogUtils.mapLocReport (Ljava.lang.String;Ljava.lang.String;Z)V");
    }

    /**
     * Steps run in a fixed order: stop with no delegate or an empty module, build the key, track
     * if asked, log, then report. For example module "LOC_MAP_REPORT" with eventId "open" gives
     * the key "LOC_MAP_REPORT||open". A null eventId makes concat throw before anything is
     * tracked.
     */
    private static void moduleLog(String module, String eventId, String property, boolean report) {
        MethodTrace.enter(4802281, "com.wellaria.zenverex.map.common.util.LogUtils.moduleLog");
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if(commonDelegate == null) {
            MethodTrace.exit(4802281, "com.wellaria.zenverex.map.common.util.LogUtils.moduleLog (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Z)V");
            return;
        }
        if (TextUtils.isEmpty(module)){
            MethodTrace.exit(4802281, "com.wellaria.zenverex.map.common.util.LogUtils.moduleLog (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Z)V");
            return;
        }
        String key = module.concat("||").concat(eventId);
        if (report)
            commonDelegate.trackEvent(key, property);

        LogUtils.debug(key, property);
        try {
            // ReportUtils is called when debug is on or when the environment for the delegate's
            // app key is anything other than "prd". Exceptions from getEnv or report are printed
            // and swallowed, but trackEvent above sits outside this try.
            if (LogUtils.debug || !TextUtils.equals(Utils2.getEnv(commonDelegate.getAppKey()), "prd")) {
                ReportUtils.report(DelegateHolder.getInstance().getContext(), key, property);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTrace.exit(4802281, "com.wellaria.zenverex.map.common.util.LogUtils.moduleLog (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Z)V");
    }


    /**
     * Unlike moduleLog, the debug log happens before the delegate check, so output appears even
     * without a delegate. Events and objects go to trackEvent unchanged, with no key prefixing.
     */
    public static void location(String events, String properties, Object... objects) {
        MethodTrace.enter(4810543, "com.wellaria.zenverex.map.common.util.LogUtils.location");
        LogUtils.debug(events, properties);
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if(commonDelegate != null) {
            commonDelegate.trackEvent(events, properties, objects);
        }
        MethodTrace.exit(4810543, "com.wellaria.zenverex.map.common.util.LogUtils.location (Ljava.lang.String;Ljava.lang.String;[Ljava.lang.Object;)V");
    }

}
