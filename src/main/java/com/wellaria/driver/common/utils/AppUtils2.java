/*
 * Static helpers for app metadata (debug flag, version name and code, user agent), keyboard hiding
 * and running-service lookup. Each metadata helper reads from the context given by
 * ApplicationUtils.getApplicationContext, so that class must be able to return a context first.
 * Debug flag, version name and user agent are cached in static fields after the first successful
 * read and never refreshed. The user agent is built from the cached version name, so both share
 * one lifetime.
 */
package com.wellaria.driver.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AppUtils2 {
    
    /**
     * Boxed so that null can mean "not read yet"; it stays null while no context or
     * ApplicationInfo is available.
     */
    private static Boolean debuggable;
    private static String versionName;
    private static String userAgent;
    
    public static boolean isDebug() {
        if (debuggable == null && ApplicationUtils.getApplicationContext() != null && ApplicationUtils.getApplicationContext().getApplicationInfo() != null) {
            debuggable = (0 != (ApplicationUtils.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        // With no context yet this returns false without caching, so a later call retries the flag
        // check.
        return debuggable != null && debuggable == true;
    }
    
    public static String getVersionName() {
        if (versionName == null) {
            try {
                Context context = ApplicationUtils.getApplicationContext();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback is returned but not cached, so the next call tries the lookup
                // again.
                return "0.0.0";
            }
        }
        
        return versionName;
    }
    
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    
    public static int getVersionCode() {
        // Stays -1 only when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            Context context = ApplicationUtils.getApplicationContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
    
    public static String getUserAgent(boolean webView) {
        if (TextUtils.isEmpty(userAgent)) {
            // Built once, e.g. version 1.2.3 on SDK 33 gives "Cdriver;1.2.3;<model>;Android 33;";
            // if getVersionName fell back to "0.0.0", that fallback stays in the cached string.
            userAgent = "Cdriver;" + getVersionName() + ";" + Build.MODEL + ";Android " + android.os.Build.VERSION.SDK_INT + ";";
        }
        // The suffix is added on each call, so the cached base serves both kinds: "...;Webkit;"
        // for web views and "...;Client" otherwise.
        return webView ? userAgent + "Webkit;" : userAgent + "Client";
    }
    
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            Log.e("TAG", service.service.getClassName());
            
            // Compares the fully qualified class name; the loop runs to the end even after a
            // match.
            if (serviceName.equals(service.service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }
    
}
