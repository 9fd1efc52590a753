/*
 * Static accessors for app identity: package name, app key, user id, name, version code, platform
 * and SDK version. Package name is cached in a static field, while name, version code and user id
 * are read again from FoundationSdk on each call.
 */
package com.wp.apmCommon.utils;

import android.text.TextUtils;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wp.apmCommon.ApmCommon;

/**
 * App基本信息
 */
public class AppInfo {

    public static String packageName;
    /**
     * Never assigned in this class; getAppKey returns whatever callers have stored.
     */
    public static String appKey;
    public static String userId;

    public static String getAppKey() {
        return appKey;
    }

    public static String fetchUserId() {
        // A null user id becomes "", and each call overwrites the static userId.
        userId = FoundationSdk.getBasicModule().getUserId() == null ? "": FoundationSdk.getBasicModule().getUserId();
        return userId;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            // Without a context "" is stored, and because it is empty the next call tries again.
            if (ApmCommon.getInstance().getContext() == null) {
                packageName = "";
                return packageName;
            }
            packageName = ApmCommon.getInstance().getContext().getPackageName();
        }
        return packageName;
    }

    public static String getAppName() {
        return FoundationSdk.getApplicationModule().getAppName();
    }

    public static int getVersionCode() {
        return FoundationSdk.getApplicationModule().getVersionCode();
    }

    public static int getPlatform() {
        return 1;
    }

    public static String getSdkVersion() {
        return "1.2.2";
    }

}
