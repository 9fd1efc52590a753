package com.wp.apmCommon.utils;

import com.ellenia.wp.foundation.FoundationSdk;

/**
 * 应用ID
 */
public class AppIdUtils {

    /**
     * Read from FoundationSdk's application module on every call, not cached.
     */
    public static String getAppId() {
        return FoundationSdk.getApplicationModule().getAppId();
    }

}
