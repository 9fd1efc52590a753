package com.wp.apmCommon.utils;

import java.util.Calendar;

/** Wall-clock times and local-day bounds, in milliseconds. */
public class TimeUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** The first millisecond of the local day that holds the given time. */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the local day that holds the given time. */
    public static long getDayEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(millis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getTodayStart() {
        return getDayStart(now());
    }

    public static long getTodayEnd() {
        return getDayEnd(now());
    }

    public static boolean isToday(long millis) {
        return millis >= getTodayStart() && millis <= getTodayEnd();
    }

    /** True when the time falls on one of the last {@code days} days before today, or later. */
    public static boolean isWithinDays(long millis, int days) {
        return millis >= getTodayStart() - days * DAY;
    }
}
