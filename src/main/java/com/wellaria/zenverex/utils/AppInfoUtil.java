/*
 * Gathers app and device facts for the running Android package: version code and name from the
 * package manager, the app name from an APP_NAME manifest meta-data entry, the OS release, brand
 * and model, and whether the active network is connected. Three static fields cache the app-level
 * values after the first successful lookup, so later calls skip the package manager. Each traced
 * method calls MethodTracer.exit with the same numeric id as its enter before every return
 * statement.
 */
package com.wellaria.zenverex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class AppInfoUtil {

    /**
     * -1 means "not loaded yet"; it is also what getAppVersionCode returns on failure, and since
     * the failed result is not stored, the next call queries again.
     */
    private static int cachedVersionCode = -1;
    /**
     * An empty string means "not loaded yet"; TextUtils.isEmpty also treats null as empty, so a
     * null versionName from the package manager keeps the lookup retrying.
     */
    private static String cachedVersionName = "";
    /**
     * Filled from getMetaInfo, which can yield null or "", and both count as empty for the cache
     * check in getAppName.
     */
    private static String cachedAppName = "";

    public static int getAppVersionCode(Context context) {
        MethodTracer.enter(1773526252, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionCode");
        if (cachedVersionCode == -1) {
            // On a cache miss getPackageInfo runs twice, once for this null test and once to read
            // the field.
            if (getPackageInfo(context) == null) {
                MethodTracer.exit(1773526252, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionCode (Landroid.content.Context;)I");
                return -1;
            }
            cachedVersionCode = getPackageInfo(context).versionCode;
        }
        MethodTracer.exit(1773526252, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionCode (Landroid.content.Context;)I");
        return cachedVersionCode;
    }

    public static String getAppVersionName(Context context) {
        MethodTracer.enter(4472147, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionName");
        if (TextUtils.isEmpty(cachedVersionName)) {
            if (getPackageInfo(context) == null) {
                MethodTracer.exit(4472147, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionName (Landroid.content.Context;)Ljava.lang.String;");
                return "";
            }
            cachedVersionName = getPackageInfo(context).versionName;
        }
        MethodTracer.exit(4472147, "com.wellaria.zenverex.utils.AppInfoUtil.getAppVersionName (Landroid.content.Context;)Ljava.lang.String;");
        return cachedVersionName;
    }

    public static String getAppName(Context context) {
        MethodTracer.enter(4483360, "com.wellaria.zenverex.utils.AppInfoUtil.getAppNameByMeta");
        if (TextUtils.isEmpty(cachedAppName)) {
            // Whether the meta-data bundle is missing, the APP_NAME key is absent or the lookup
            // throws, the result is empty, so the cache stays unset and the next call repeats the
            // lookup.
            cachedAppName = getMetaInfo(context, "APP_NAME");
        }
        MethodTracer.exit(4483360, "com.wellaria.zenverex.utils.AppInfoUtil.getAppNameByMeta (Landroid.content.Context;)Ljava.lang.String;");
        return cachedAppName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        MethodTracer.enter(4494973, "com.wellaria.zenverex.utils.AppInfoUtil.getPackageInfo");
        PackageInfo info = null;
        try {
            // Flags 0 ask for no optional sections, which is enough for versionCode and
            // versionName; a NameNotFoundException leaves info null, and callers turn that into -1
            // or "".
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4494973, "com.wellaria.zenverex.utils.AppInfoUtil.getPackageInfo (Landroid.content.Context;)Landroid.content.pm.PackageInfo;");
        return info;
    }

    public static String getOsVersion() {
        // The user-visible release string, such as "13", not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getDeviceBrand() {
        MethodTracer.enter(788356412, "com.wellaria.zenverex.utils.AppInfoUtil.getDeviceBrand");
        // Falls back to the literal "unknow" when Build.BRAND is null or empty; getDeviceType does
        // the same for Build.MODEL.
        String deviceBrand = TextUtils.isEmpty(Build.BRAND) ? "unknow" : Build.BRAND;
        MethodTracer.exit(788356412, "com.wellaria.zenverex.utils.AppInfoUtil.getDeviceBrand ()Ljava.lang.String;");
        return deviceBrand;
    }

    public static String getDeviceType() {
        MethodTracer.enter(4832221, "com.wellaria.zenverex.utils.AppInfoUtil.getDeviceType");
        String deviceType = TextUtils.isEmpty(Build.MODEL) ? "unknow" : Build.MODEL;
        MethodTracer.exit(4832221, "com.wellaria.zenverex.utils.AppInfoUtil.getDeviceType ()Ljava.lang.String;");
        return deviceType;
    }

    /**
     * 调用系统方法判断当前是否有网络链接（不一定是可以访问互联网的）
     */
    public static boolean isNetConnected(Context context) {
        MethodTracer.enter(4832369, "com.wellaria.zenverex.utils.AppInfoUtil.isNetConnected");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getActiveNetworkInfo returns null when there is no default network, which falls
            // through to false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // True only when isConnected() holds and the state is also exactly CONNECTED; any
                // other case returns false.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    MethodTracer.exit(4832369, "com.wellaria.zenverex.utils.AppInfoUtil.isNetConnected (Landroid.content.Context;)Z");
                    return true;
                }
            }
        }
        MethodTracer.exit(4832369, "com.wellaria.zenverex.utils.AppInfoUtil.isNetConnected (Landroid.content.Context;)Z");
        return false;
    }

    private static String getMetaInfo(Context context, String key) {
        MethodTracer.enter(4442052, "com.wellaria.zenverex.utils.AppInfoUtil.getMetaInfo");
        try {
            // GET_META_DATA is required for metaData to be filled; without it the bundle is null
            // and this method returns null.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                MethodTracer.exit(4442052, "com.wellaria.zenverex.utils.AppInfoUtil.getMetaInfo (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
                return null;
            }
            // Bundle.getString returns null when the key is missing or its value is not a string.
            String metaInfo = appInfo.metaData.getString(key);
            MethodTracer.exit(4442052, "com.wellaria.zenverex.utils.AppInfoUtil.getMetaInfo (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
            return metaInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4442052, "com.wellaria.zenverex.utils.AppInfoUtil.getMetaInfo (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        // Reached only after NameNotFoundException, so that failure returns "" while a missing
        // bundle returns null.
        return "";
    }
}
