/*
 * Builds and caches identifiers for the app and device: a device id taken from the Android id or
 * generated, a slash-joined client id that embeds it, and the package's version code and name.
 * Each value is stored in a static field after the first usable lookup, so later calls skip the
 * content resolver and package manager. The caches are plain static fields with no
 * synchronization, so two threads making a first call at the same time can each compute and store
 * a value.
 */
package com.ellenia.wp.lib.mqtt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class UniqueIdUtil {
    /**
     * Null or empty means not cached yet. "unknown" is returned but never stored, so a failed
     * lookup is tried again on the next call.
     */
    private static String versionName = null;
    /**
     * Zero means not cached; only positive codes are stored, so a failed lookup returning -1 is
     * tried again on the next call.
     */
    private static int    versionCode;

    /**
     * Once set, it is returned for the rest of the process, so whichever id was built first stays
     * fixed.
     */
    private static String deviceId = null;

    // Android id cut to 20 chars, or a generated id when none is available, prefixed with "an"; cached after first call.
    public static String getDeviceId(Context context) {
        MethodTraceHelper.MethodTracer.begin(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            String cachedId = deviceId;
            MethodTraceHelper.MethodTracer.end(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId (Landroid.content.Context;)Ljava.lang.String;");
            return cachedId;
        }
        String androidId = null;
        try {
            // Any Throwable here leaves androidId null, which falls through to the generated id.
            androidId = HllPrivacyManager.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!TextUtils.isEmpty(androidId)) {
            // An Android id longer than 20 chars is cut; for example, a 25-char id keeps its first
            // 20, giving "an" plus 20 chars.
            if (androidId.length() > 20) {
                androidId = androidId.substring(0, 20);
            }
        } else {
            androidId = ContentTypeUtils.generateId();
        }
        String id = "an" + androidId;
        deviceId = id;
        MethodTraceHelper.MethodTracer.end(1444464011, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getDeviceId (Landroid.content.Context;)Ljava.lang.String;");
        return id;
    }

    public static String buildClientId(Context context, String userId, String clientDeviceId) {
        // getDeviceId() runs on every build but returns its cache after the first call; a null
        // userId or clientDeviceId is concatenated as the text "null".
        MethodTraceHelper.MethodTracer.begin(849871487, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getClientId");
        // Note the order, clientDeviceId before userId, e.g. userId="a", clientDeviceId="b" gives "/b/a/an…".
        String clientId = '/' + clientDeviceId + '/' + userId + '/' + getDeviceId(context);
        MethodTraceHelper.MethodTracer.end(849871487, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getClientId (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return clientId;
    }

    public static int getVersionCode(Context context) {
        int code;
        MethodTraceHelper.MethodTracer.begin(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode");
        if (versionCode > 0) {
            int cachedCode = versionCode;
            MethodTraceHelper.MethodTracer.end(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode (Landroid.content.Context;)I");
            return cachedCode;
        }
        try {
            String packageName = context.getPackageName();
            // Any Throwable, including the NullPointerException from a null context, yields -1,
            // which is returned but not cached.
            code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable th) {
            th.printStackTrace();
            code = -1;
        }
        if (code > 0) {
            versionCode = code;
        }
        MethodTraceHelper.MethodTracer.end(72420852, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionCode (Landroid.content.Context;)I");
        return code;
    }

    public static String getVersionName(Context context) {
        MethodTraceHelper.MethodTracer.begin(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName");
        if (TextUtils.isEmpty(versionName)) {
            // Unlike getVersionCode(), a null context is checked up front and gives "unknown" when
            // nothing is cached; once a name is cached, a null context is never touched.
            if (context == null) {
                MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
                return "unknown";
            }
            String name = null;
            try {
                String packageName = context.getPackageName();
                name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(name)) {
                MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
                return "unknown";
            }
            versionName = name;
        }
        String cachedName = versionName;
        MethodTraceHelper.MethodTracer.end(4818512, "com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil.getVersionName (Landroid.content.Context;)Ljava.lang.String;");
        return cachedName;
    }
}
