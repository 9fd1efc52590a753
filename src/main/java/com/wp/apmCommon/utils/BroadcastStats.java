/*
 * Reports BroadcastUtil's level as the success count and its temperature as the failure count.
 */
package com.wp.apmCommon.utils;

public class BroadcastStats {

    public static int getSuccessCount() {
        return BroadcastUtil.Companion.getInstance().getLevel();
    }

    public static int getFailureCount() {
        return BroadcastUtil.Companion.getInstance().getTemperature();
    }

}
