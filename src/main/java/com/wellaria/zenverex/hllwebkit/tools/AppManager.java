/*
 * Gives one process-wide AppManager that reports the version code, version name and package name
 * of the app behind the Context it was first built with. getInstance creates the instance on its
 * first call and ignores the Context passed to any later call. The version getters go through
 * getPackageInfo, which asks PackageManager once and caches the answer in a field. When that
 * lookup fails, the getters return fixed defaults instead of throwing. Each public method pairs
 * MethodTracer.enter with an exit that carries the same id on every return path, so a new early
 * return needs its own exit call.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class AppManager {
    /**
     * Set once by getInstance and never reset, so the Context given on the very first call is the
     * one all later calls use.
     */
    private static AppManager instance = null;
    private Context context;
    private PackageInfo packageInfo;

    public static AppManager getInstance(Context context){
        MethodTracer.enter(2058876694, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getInstance");
        if(instance == null){
            instance = new AppManager(context);
        }
        AppManager appManager = instance;
        MethodTracer.exit(2058876694, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getInstance (Landroid.content.Context;)Lcom.wellaria.zenverex.hllwebkit.tools.AppManager;");
        return appManager;
    }

    public int getVersionCode() {
        MethodTracer.enter(156981676, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionCode");
        // -1 is returned when the package info could not be read, so callers can tell a failed
        // lookup from a real version code.
        if(getPackageInfo() == null){
            MethodTracer.exit(156981676, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionCode ()I");
            return -1;
        } else {
            int versionCode = getPackageInfo().versionCode;
            MethodTracer.exit(156981676, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionCode ()I");
            return versionCode;
        }
    }

    private AppManager(Context context){
        this.context = context;
    }

    private PackageInfo getPackageInfo() {
        MethodTracer.enter(4624402, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getPackageInfo");
        // Only a successful lookup is cached. After NameNotFoundException the field stays null, so
        // the next call asks PackageManager again.
        if(this.packageInfo == null){
            try {
                // Flags 0 request the basic PackageInfo, which already carries versionCode and
                // versionName.
                this.packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // left null; callers fall back to defaults
            }
        }

        PackageInfo info = this.packageInfo;
        MethodTracer.exit(4624402, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getPackageInfo ()Landroid.content.pm.PackageInfo;");
        return info;
    }

    public String getVersionName() {
        MethodTracer.enter(2095027024, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionName");
        // Missing package info yields an empty string rather than null, matching getPackageName.
        if(this.getPackageInfo() == null){
            MethodTracer.exit(2095027024, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionName ()Ljava.lang.String;");
            return "";
        } else {
            String versionName = this.getPackageInfo().versionName;
            MethodTracer.exit(2095027024, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getVersionName ()Ljava.lang.String;");
            return versionName;
        }
    }

    public String getPackageName() {
        MethodTracer.enter(4812914, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getPackageName");
        if(this.context == null){
            MethodTracer.exit(4812914, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getPackageName ()Ljava.lang.String;");
            return "";
        } else {
            String packageName = this.context.getPackageName();
            MethodTracer.exit(4812914, "com.wellaria.zenverex.hllwebkit.tools.AppManager.getPackageName ()Ljava.lang.String;");
            return packageName;
        }
    }
}
