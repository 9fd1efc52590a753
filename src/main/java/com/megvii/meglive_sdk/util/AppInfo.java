/*
 * Reads the app's own package name and version name from the package manager, then joins them with
 * the default locale's language into one slash-separated string. Either lookup falls back to an
 * empty string when the package is not found, so the joined string always keeps both separators.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Locale;

public final class AppInfo {
    public Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public final String getPackageName() {
        MethodTracer.enter(4480279, "");
        String packageName;
        try {
            // Asks for the package info of the context's own package name, with flags 0, so no
            // extra sections are requested.
            packageName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MethodTracer.exit(4480279, "com.megvii.meglive_sdk.i.w.a ()Ljava.lang.String;");
            return "";
        }
        MethodTracer.exit(4480279, "com.megvii.meglive_sdk.i.w.a ()Ljava.lang.String;");
        return packageName;
    }

    public final String getVersionName() {
        MethodTracer.enter(4478556, "");
        String versionName;
        try {
            // A null versionName would come back as null here, and the concatenation in
            // getUserAgent renders that as the text null.
            versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MethodTracer.exit(4478556, "com.megvii.meglive_sdk.i.w.b ()Ljava.lang.String;");
            return "";
        }
        MethodTracer.exit(4478556, "com.megvii.meglive_sdk.i.w.b ()Ljava.lang.String;");
        return versionName;
    }

    public final String getUserAgent() {
        MethodTracer.enter(973008345, "");
        // Example: package demo.app, version 2.3.1 and language en give demo.app/2.3.1/en. If both
        // lookups fail, the result is //en.
        String userAgent = "" + this.getPackageName() + "/" + this.getVersionName() + "/" + Locale.getDefault().getLanguage();
        MethodTracer.exit(973008345, "com.megvii.meglive_sdk.i.w.c ()Ljava.lang.String;");
        return userAgent;
    }
}
