/*
 * Turns a count of seconds into Chinese hour, minute and second text, and parses date-time strings
 * into a Date or into epoch milliseconds. strToTime passes a fixed pattern to
 * strToTimeWithPattern, which calls str2Date and turns its null result into 0. Each method wraps
 * its body in MethodTraceHelper enter and exit calls with one id, and every return path calls exit
 * first.
 */
package com.wellaria.zenverex.map.common.util;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {


    /**
     * 格式化时间，将秒转成1小时2分钟5秒的形式
     *
     * @param time 秒数
     */
    public static String formatDuration(long time) {
        // Example: 3725 gives hours 1, min 2, sec 5, so the result is "1小时2分钟5秒"; 3600 gives only
        // "1小时", because zero parts are left out.
        MethodTraceHelper.enter(4750621, "com.wellaria.zenverex.map.common.util.TimeUtil.formatTimeShort");
        StringBuilder sb = new StringBuilder();
        long hours = time / 3600;
        long min = (time % 3600) / 60;
        long sec = (time % 3600) % 60;
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        // The seconds part is also written when nothing else was, so 0 gives "0秒". Negative input
        // makes every part negative or zero, and Math.max turns it into "0秒" too; -5 is one such
        // case.
        if (sec > 0 || sb.length() == 0) {
            sb.append(Math.max(sec, 0)).append("秒");
        }
        String s = sb.toString();
        MethodTraceHelper.exit(4750621, "com.wellaria.zenverex.map.common.util.TimeUtil.formatTimeShort (J)Ljava.lang.String;");
        return s;
    }

    public static long strToTime(String timeText) {
        MethodTraceHelper.enter(4800186, "com.wellaria.zenverex.map.common.util.TimeUtil.strToTime");
        // The same pattern is the fallback in str2Date when the pattern is empty.
        long strToTime = strToTimeWithPattern(timeText, "yyyy-MM-dd HH:mm:ss");
        MethodTraceHelper.exit(4800186, "com.wellaria.zenverex.map.common.util.TimeUtil.strToTime (Ljava.lang.String;)J");
        return strToTime;
    }

    public static long strToTimeWithPattern(String timeText, String pattern) {
        MethodTraceHelper.enter(4818494, "com.wellaria.zenverex.map.common.util.TimeUtil.strToTime");
        Date date = str2Date(timeText, pattern);
        if (date == null) {
            MethodTraceHelper.exit(4818494, "com.wellaria.zenverex.map.common.util.TimeUtil.strToTime (Ljava.lang.String;Ljava.lang.String;)J");
            // Empty or unparsable text yields 0, the same value as the epoch instant itself.
            return 0L;
        }
        long time = date.getTime();
        MethodTraceHelper.exit(4818494, "com.wellaria.zenverex.map.common.util.TimeUtil.strToTime (Ljava.lang.String;Ljava.lang.String;)J");
        return time;
    }

    public static Date str2Date(String timeText, String pattern) {
        MethodTraceHelper.enter(4591799, "com.wellaria.zenverex.map.common.util.TimeUtil.str2Date");
        // Null and "" both count as empty here, so neither reaches the parser.
        if (TextUtils.isEmpty(timeText)) {
            MethodTraceHelper.exit(4591799, "com.wellaria.zenverex.map.common.util.TimeUtil.str2Date (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Date;");
            return null;
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is made on each call because SimpleDateFormat keeps date state and
        // cannot be shared across threads. It parses in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date date = sdf.parse(timeText);
            MethodTraceHelper.exit(4591799, "com.wellaria.zenverex.map.common.util.TimeUtil.str2Date (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Date;");
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTraceHelper.exit(4591799, "com.wellaria.zenverex.map.common.util.TimeUtil.str2Date (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Date;");
            return null;
        }
    }
}
