package com.ellenia.wp.lib.mqtt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.MethodTraceHelper;

/**
 * Holds per-process caches of the device id and app version; the static fields are plain and
 * unsynchronized.
 */
public class UniqueIdUtil {
    private static String versionName = null;
    private static int    versionCode;

    private static String deviceId = null;

    // Android id cut to 20 chars, or a generated id when none is available, prefixed with "an"; cached after first call.
    public static String getDeviceId(Context context) {
        MethodTraceHelper.MethodTracer.begin(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId");
        // Any non-empty cached id is returned without a lookup, so a generated id also stays fixed
        // for the life of the process.
        if (!TextUtils.isEmpty(deviceId)) {
            String str = deviceId;
            MethodTraceHelper.MethodTracer.end(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId (Landroid.content.Context;)Ljava.lang.String;");
            return str;
        }
        String str2 = null;
        try {
            // Any Throwable here leaves str2 null, which falls through to the generated id.
            str2 = HllPrivacyManager.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!TextUtils.isEmpty(str2)) {
            // Keeps the result at most 22 chars when an Android id exists, e.g. a 16-char id gives
            // "an" plus 16 = 18 chars.
            if (str2.length() > 20) {
                str2 = str2.substring(0, 20);
            }
        } else {
            str2 = ContentTypeUtils.generateId();
        }
        String str3 = "an" + str2;
        deviceId = str3;
        MethodTraceHelper.MethodTracer.end(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId (Landroid.content.Context;)Ljava.lang.String;");
        return str3;
    }

    public static String buildClientId(Context context, String str, String str2) {
        MethodTraceHelper.MethodTracer.begin(849871487, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getClientId");
        // Note the order, str2 before str, e.g. str="a", str2="b" gives "/b/a/an…".
        String str3 = '/' + str2 + '/' + str + '/' + getDeviceId(context);
        MethodTraceHelper.MethodTracer.end(849871487, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getClientId (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return str3;
    }

    public static int getVersionCode(Context context) {
        int i;
        MethodTraceHelper.MethodTracer.begin(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode");
        // Only positive codes are cached, so a failed lookup returning -1 is retried on the next
        // call.
        if (versionCode > 0) {
            int i2 = versionCode;
            MethodTraceHelper.MethodTracer.end(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode (Landroid.content.Context;)I");
            return i2;
        }
        // A null context throws inside the try and yields -1 rather than crashing.
        try {
            String packageName = context.getPackageName();
            i = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable th) {
            th.printStackTrace();
            i = -1;
        }
        if (i > 0) {
            versionCode = i;
        }
        MethodTraceHelper.MethodTracer.end(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode (Landroid.content.Context;)I");
        return i;
    }

    public static String getVersionName(Context context) {
        MethodTraceHelper.MethodTracer.begin(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName");
        if (TextUtils.isEmpty(versionName)) {
            // The null check only matters before caching; once a name is cached, the context is
            // ignored.
            if (context == null) {
                MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
                return "unknown";
            }
            String str = null;
            try {
                String packageName = context.getPackageName();
                str = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "unknown" is returned without caching, so later calls retry the lookup.
            if (TextUtils.isEmpty(str)) {
                MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
                return "unknown";
            }
            versionName = str;
        }
        String str3 = versionName;
        MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
        return str3;
    }
}
