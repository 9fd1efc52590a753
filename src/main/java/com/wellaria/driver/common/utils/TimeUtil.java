/*
 * Single clock source that returns the installed TimeProvider's timestamp, or
 * System.currentTimeMillis() while none is set.
 */
package com.wellaria.driver.common.utils;

import com.wellaria.driver.common.provider.TimeProvider;

/**
 * 时间提供统一管理 需要使用时间的地方统一调用TimeUtil.getCurrentTimeByMs() 不要直接调用System.currentTimeMillis()方法
 */
public class TimeUtil {

    private static TimeProvider timeProvider;

    public static long getCurrentTimeByMs () {
        return timeProvider!=null?timeProvider.getTimestamp():System.currentTimeMillis();
    }

    public static long getCurrentTimeBySec () {
        // Integer division truncates, so 12999 ms gives 12 s.
        return getCurrentTimeByMs()/1000;
    }

    /**
     * Passing null goes back to the system clock.
     */
    public static void setTimeProvider (TimeProvider timeProvider) {
        TimeUtil.timeProvider = timeProvider;
    }
}
