/*
 * Keeps per-API request counters in a private SharedPreferences file and reports them as
 * "base_request" events through StatReporter. init must run first: it opens the file and at once
 * sends and zeroes the counts stored so far, so counts from one run are sent by the next init.
 * Before init, reads give 0 and writes do nothing, so increments made then are lost. A success is
 * counted under the key as given, and a failure under "apiName-errorCode".
 */
package com.wellaria.zenverex.map.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.HashMap;
import java.util.Map;

public class UtHelper {

    /**
     * Stays null until init; saveIntValue and getIntValue check it.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        MethodTraceHelper.enter(2056356061, "com.wellaria.zenverex.map.common.util.UtHelper.initAndSendData");
        prefs = context.getSharedPreferences("map_sdk_req_success_prefs", Context.MODE_PRIVATE);
        sendSusStatics();
        MethodTraceHelper.exit(2056356061, "com.wellaria.zenverex.map.common.util.UtHelper.initAndSendData (Landroid.content.Context;)V");
    }

    private static void saveIntValue(String key, int value) {
        MethodTraceHelper.enter(1463938976, "com.wellaria.zenverex.map.common.util.UtHelper.saveIntValue");
        if (prefs == null) {
            MethodTraceHelper.exit(1463938976, "com.wellaria.zenverex.map.common.util.UtHelper.saveIntValue (Ljava.lang.String;I)V");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // next getIntValue in an increment sees the new count.
        editor.apply();
        MethodTraceHelper.exit(1463938976, "com.wellaria.zenverex.map.common.util.UtHelper.saveIntValue (Ljava.lang.String;I)V");
    }

    private static int getIntValue(String key) {
        MethodTraceHelper.enter(4440918, "com.wellaria.zenverex.map.common.util.UtHelper.getIntValue");
        if (prefs == null) {
            MethodTraceHelper.exit(4440918, "com.wellaria.zenverex.map.common.util.UtHelper.getIntValue (Ljava.lang.String;)I");
            return 0;
        }
        int intValue = prefs.getInt(key, 0);
        MethodTraceHelper.exit(4440918, "com.wellaria.zenverex.map.common.util.UtHelper.getIntValue (Ljava.lang.String;)I");
        return intValue;
    }

    public synchronized static void increaseSuccess(String key) {
        MethodTraceHelper.enter(4470406, "com.wellaria.zenverex.map.common.util.UtHelper.increaseSuccess");
        LogUtils.debug("UtHelper", "increaseSuccess key = " + key);
        if (TextUtils.isEmpty(key)) {
            MethodTraceHelper.exit(4470406, "com.wellaria.zenverex.map.common.util.UtHelper.increaseSuccess (Ljava.lang.String;)V");
            return;
        }
        // The class lock keeps this read, add one and write from interleaving with another
        // increment on the same key.
        saveIntValue(key, getIntValue(key) + 1);
        MethodTraceHelper.exit(4470406, "com.wellaria.zenverex.map.common.util.UtHelper.increaseSuccess (Ljava.lang.String;)V");
    }

    public synchronized static void increaseFail(String apiName, int errorCode) {
        MethodTraceHelper.enter(4785773, "com.wellaria.zenverex.map.common.util.UtHelper.increaseFail");
        LogUtils.debug("UtHelper", "increaseFail apiName = " + apiName + ",errorCode = " + errorCode);
        if (TextUtils.isEmpty(apiName)) {
            MethodTraceHelper.exit(4785773, "com.wellaria.zenverex.map.common.util.UtHelper.increaseFail (Ljava.lang.String;I)V");
            return;
        }
        // Example: apiName "search" and errorCode 1001 make the key "search-1001".
        String key = apiName.concat("-").concat(String.valueOf(errorCode));
        saveIntValue(key, getIntValue(key) + 1);
        MethodTraceHelper.exit(4785773, "com.wellaria.zenverex.map.common.util.UtHelper.increaseFail (Ljava.lang.String;I)V");
    }

    private synchronized static void sendSusStatics() {
        MethodTraceHelper.enter(4818334, "com.wellaria.zenverex.map.common.util.UtHelper.sendSusStatics");
        // Runs only from init, after prefs is set.
        Map<String, ?> allEntries = prefs.getAll();
        int versionCode = DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            // The cast holds for entries this class wrote, since it stores only int values in this
            // file.
            int value = (Integer) entry.getValue();
            // Entries already reset to 0 stay in the file but are skipped here, so each count is
            // reported once.
            if ((!TextUtils.isEmpty(key)) && value > 0) {
                Map<String, Object> map = new HashMap<>(8);
                map.put("times", value);
                if (key.contains("-")) {
                    // Example: "search-1001" splits into "search" as the API name and "1001" as
                    // resultCode.
                    String[] keys = key.split("-");
                    map.put("resultCode", keys[1]);
                    StatReporter.report("base_request", String.valueOf(versionCode), keys[0], map);
                } else {
                    // Keys without "-" come from increaseSuccess and are reported with resultCode
                    // "0".
                    map.put("resultCode", "0");
                    StatReporter.report("base_request", String.valueOf(versionCode), key, map);
                }
                //上报发送后，重置为0.
                saveIntValue(key, 0);
            }
        }
        MethodTraceHelper.exit(4818334, "com.wellaria.zenverex.map.common.util.UtHelper.sendSusStatics ()V");
    }
}
