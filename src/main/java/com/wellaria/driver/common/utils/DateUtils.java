/*
 * Converts between date strings, epoch-millisecond timestamps and Date objects, and turns order
 * start times into Chinese "today", "tomorrow" or month-day labels. Every parse and format goes
 * through getDateFormat, which hands each caller its own copy of a per-pattern SimpleDateFormat
 * kept in the shared dateFormatCache, so no two callers ever hold the same formatter instance.
 * Failed parses come back as null from stringTimeToDate or as 0 from stringTimeToTimestamp, and
 * the label methods map those to fallback texts. Day offsets come from daysBetween or daysDiff,
 * which both compare local calendar days rather than elapsed 24-hour spans.
 */
package com.wellaria.driver.common.utils;

import androidx.core.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    /**
     * Keyed by pattern string. Each formatter is created on first use and kept as a template for
     * every later call with the same pattern, and each call gets its own copy of it.
     */
    private static final Map<String, SimpleDateFormat> dateFormatCache;

    static {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4510339, "com.wellaria.driver.common.utils.DateUtils.<clinit>");
        dateFormatCache = new HashMap<>();
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4510339, "com.wellaria.driver.common.utils.DateUtils.<clinit> ()V");
    }

    /**
     * 将时间戳转换为时间
     */
    public static String timestampToStringTime(String pattern, long timestamp) {
        // Throughout this class every MethodTracer.enter is followed, before each return, by an
        // exit call with the same id and the method signature, so a new return path needs its own
        // exit call.
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4783663, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTime");
        // The long is boxed, and DateFormat.format(Object) accepts any Number as epoch
        // milliseconds, so no Date is built here; the pattern is applied in the device's default
        // time zone.
        String res = getDateFormat(pattern).format(timestamp);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4783663, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTime (Ljava.lang.String;J)Ljava.lang.String;");
        return res;
    }

    /**
     * 将字符串时间转换为时间
     */
    public static String timestampToStringTime(String pattern, String sourcePattern, String time) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4595319, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTime");
        // If time doesn't match sourcePattern, stringTimeToTimestamp yields 0, so the result is
        // epoch instant 0 written in pattern rather than an error value.
        String res = timestampToStringTime(pattern, stringTimeToTimestamp(sourcePattern, time));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4595319, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTime (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return res;
    }

    /**
     * 将时间戳转换为时间
     */
    public static String timestampToStringTimeRange(String pattern, String pattern2, String sourcePattern, String time, long duration, String lineRight) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4455579, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTimeRange");
        // The same text is parsed twice with the same pattern, and duration is in milliseconds,
        // taken off the end instant. Example: sourcePattern "HH:mm", time "10:30", duration
        // 1800000, both patterns "HH:mm" and lineRight "-" give "10:00-10:30".
        long endTimestamp = stringTimeToTimestamp(sourcePattern, time);
        long startTimestamp = stringTimeToTimestamp(sourcePattern, time) - duration;
        // The end is formatted with pattern2 and the start with pattern, so the two halves can
        // show different fields, such as a fuller form on the left and only the clock time on the
        // right.
        String time_sub = DateUtils.timestampToStringTime(pattern2, endTimestamp);
        String time_start = DateUtils.timestampToStringTime(pattern, startTimestamp);
        String timeRange = time_start + lineRight + time_sub;
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4455579, "com.wellaria.driver.common.utils.DateUtils.timestampToStringTimeRange (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;JLjava.lang.String;)Ljava.lang.String;");
        return timeRange;
    }

    /**
     * 将时间转换为时间戳
     */
    public static long stringTimeToTimestamp(String pattern, String time) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(895710015, "com.wellaria.driver.common.utils.DateUtils.stringTimeToTimestamp");
        Date date = stringTimeToDate(pattern, time);
        // A failed parse becomes 0, which callers can't tell apart from the epoch instant itself.
        if (date == null) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(895710015, "com.wellaria.driver.common.utils.DateUtils.stringTimeToTimestamp (Ljava.lang.String;Ljava.lang.String;)J");
            return 0L;
        }

        long timeStamp = date.getTime();
        com.wp.apm.evilMethod.trace.MethodTracer.exit(895710015, "com.wellaria.driver.common.utils.DateUtils.stringTimeToTimestamp (Ljava.lang.String;Ljava.lang.String;)J");
        return timeStamp;
    }

    /**
     * 将时间字符串转换为日期，解析失败时返回null
     */
    public static Date stringTimeToDate(String pattern, String time) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4511304, "com.wellaria.driver.common.utils.DateUtils.stringTimeToDate");
        Date date;
        try {
            // DateFormat.parse(String) reads from the start and may leave trailing text unused,
            // and SimpleDateFormat is lenient by default, so an out-of-range field such as month
            // 13 rolls over instead of failing.
            date = getDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            // Only ParseException is caught here; the trace is printed and null is returned, which
            // stringTimeToTimestamp turns into 0.
            e.printStackTrace();
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4511304, "com.wellaria.driver.common.utils.DateUtils.stringTimeToDate (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Date;");
            return null;
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4511304, "com.wellaria.driver.common.utils.DateUtils.stringTimeToDate (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Date;");
        return date;
    }

    public static String nowFormat(String pattern) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4827038, "com.wellaria.driver.common.utils.DateUtils.nowFormat");
        String res = format(pattern, new Date());
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4827038, "com.wellaria.driver.common.utils.DateUtils.nowFormat (Ljava.lang.String;)Ljava.lang.String;");
        return res;
    }

    public static String nowFormat() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4802736, "com.wellaria.driver.common.utils.DateUtils.nowFormat");
        // Uses the same 24-hour pattern that homeOrderFormatTime and orderTimeFormat expect when
        // parsing.
        String res = format("yyyy-MM-dd HH:mm:ss", new Date());
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4802736, "com.wellaria.driver.common.utils.DateUtils.nowFormat ()Ljava.lang.String;");
        return res;
    }

    public static String format(String pattern, Date date) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(113217836, "com.wellaria.driver.common.utils.DateUtils.format");
        String res = getDateFormat(pattern).format(date);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(113217836, "com.wellaria.driver.common.utils.DateUtils.format (Ljava.lang.String;Ljava.util.Date;)Ljava.lang.String;");
        return res;
    }

    /**
     * Returns a fresh clone of the cached formatter for pattern, creating and caching the template
     * on a miss. The lookup, the insert and the clone all run under the map's lock, because
     * neither HashMap nor SimpleDateFormat may be used from several threads at once; the clone
     * lets the caller use its copy outside the lock. Locale.CHINA only affects locale-sensitive
     * text such as month or weekday names. An invalid pattern makes the constructor throw before
     * the put, so the map never holds it. Entries are never removed.
     */
    private static SimpleDateFormat getDateFormat(String pattern) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4811778, "com.wellaria.driver.common.utils.DateUtils.getDateFormat");
        SimpleDateFormat dateFormat;
        synchronized (dateFormatCache) {
            dateFormat = dateFormatCache.get(pattern);
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
                dateFormatCache.put(pattern, dateFormat);
            }
            dateFormat = (SimpleDateFormat) dateFormat.clone();
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4811778, "com.wellaria.driver.common.utils.DateUtils.getDateFormat (Ljava.lang.String;)Ljava.text.SimpleDateFormat;");
        return dateFormat;
    }

    public static String calculateStayTime(long carStartTime) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4481107, "com.wellaria.driver.common.utils.DateUtils.calculateStayTime");
        // Elapsed milliseconds since carStartTime become whole seconds rounded half up by adding
        // 0.5 and truncating: 2499 ms gives 2, 2500 ms gives 3. A start time in the future gives a
        // negative difference, and the cast truncates toward zero, so -2499 ms gives -1.
        int wait = (int) ((System.currentTimeMillis() - carStartTime) / 1000.0f + 0.5f);
        String sWaitTime = String.valueOf(wait);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4481107, "com.wellaria.driver.common.utils.DateUtils.calculateStayTime (J)Ljava.lang.String;");
        return sWaitTime;
    }

    public static String calculatePointStayTime(long pointStayTime) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4862315, "com.wellaria.driver.common.utils.DateUtils.calculatePointStayTime");
        // Same rounding applied to a duration given in milliseconds: 1499 gives 1, 1500 gives 2.
        int time = (int) (pointStayTime / 1000.0f + 0.5f);
        String sTime = String.valueOf(time);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4862315, "com.wellaria.driver.common.utils.DateUtils.calculatePointStayTime (J)Ljava.lang.String;");
        return sTime;
    }

    /**
     * 输出“今天、明天”或日期
     */
    public static String homeOrderFormatTime(String timeStartTxt, String timeServerTxt) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4808281, "com.wellaria.driver.common.utils.DateUtils.homeOrderFormatTime");
        try {
            // Both texts must match yyyy-MM-dd HH:mm:ss. An unparseable start gives "Unknown",
            // while an unparseable server time falls back to the device clock in serverNow.
            final Date timeStart = stringTimeToDate("yyyy-MM-dd HH:mm:ss", timeStartTxt);
            Date timeServer = stringTimeToDate("yyyy-MM-dd HH:mm:ss", timeServerTxt);

            if (timeStart == null) {
                String unknown = "Unknown";
                com.wp.apm.evilMethod.trace.MethodTracer.exit(4808281, "com.wellaria.driver.common.utils.DateUtils.homeOrderFormatTime (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
                return unknown;
            }
            Calendar calendar = Calendar.getInstance();
            Date serverNow = (timeServer == null) ? calendar.getTime() : timeServer;
            int days = 0;
            boolean error = false;
            try {
                // The result is positive when the start lies on a later local day than the server
                // time, 0 on the same day, and negative on an earlier day.
                days = daysBetween(serverNow, timeStart);
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
                error = true;
            }

            String dateTime;
            if (error) {
                dateTime = "用车时间异常";

            } else if (days == 0) {
                // 今天
                dateTime = "今天 " + format("HH:mm", timeStart);

            } else if (days == 1) {
                // 明天
                dateTime = "明天 " + format("HH:mm", timeStart);
            } else {
                // Every other offset, both past days and two or more days ahead, shows month and
                // day.
                dateTime = format("MM月dd日 HH:mm", timeStart);
            }
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4808281, "com.wellaria.driver.common.utils.DateUtils.homeOrderFormatTime (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return dateTime;
        } catch (Exception e) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4808281, "com.wellaria.driver.common.utils.DateUtils.homeOrderFormatTime (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            // Any other exception inside the outer try produces the same error text as a failed
            // day count.
            return "用车时间异常";
        }
    }

    /**
     * Uses the same parsing, fallbacks and day classification as homeOrderFormatTime, but returns
     * the day label (今天, 明天 or MM月dd日) in first and HH:mm in second so the two can be shown apart;
     * on an error both halves carry the same error text.
     */
    public static Pair<String, String> orderTimeFormat(String timeStartTxt, String timeServerTxt) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4497864, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormat");
        try {
            final Date timeStart = stringTimeToDate("yyyy-MM-dd HH:mm:ss", timeStartTxt);
            Date timeServer = stringTimeToDate("yyyy-MM-dd HH:mm:ss", timeServerTxt);

            if (timeStart == null) {
                Pair<String, String> res = new Pair<>("Unknown", "Unknown");
                com.wp.apm.evilMethod.trace.MethodTracer.exit(4497864, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormat (Ljava.lang.String;Ljava.lang.String;)Landroidx.core.util.Pair;");
                return res;
            }
            Calendar calendar = Calendar.getInstance();
            Date serverNow = (timeServer == null) ? calendar.getTime() : timeServer;
            int days = 0;
            boolean error = false;
            try {
                days = daysBetween(serverNow, timeStart);
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
                error = true;
            }

            String dateTime;
            String dateM;
            if (error) {
                dateTime = "用车时间异常";
                dateM = "用车时间异常";

            } else if (days == 0) {
                // 今天
                dateTime = "今天";
                dateM = format("HH:mm", timeStart);
            } else if (days == 1) {
                // 明天
                dateTime = "明天";
                dateM = format("HH:mm", timeStart);

            } else {
                dateTime = format("MM月dd日", timeStart);
                dateM = format("HH:mm", timeStart);
            }
            Pair<String, String> res = new Pair<>(dateTime, dateM);
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4497864, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormat (Ljava.lang.String;Ljava.lang.String;)Landroidx.core.util.Pair;");
            return res;
        } catch (Exception e) {
            Pair<String, String> res = new Pair<>("用车时间异常", "用车时间异常");
            com.wp.apm.evilMethod.trace.MethodTracer.exit(4497864, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormat (Ljava.lang.String;Ljava.lang.String;)Landroidx.core.util.Pair;");
            return res;
        }
    }

    public static String orderTimeFormatMD(long timeTxt, String timeServer) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4535549, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatMD");
        String timeStart;
        // 秒级时间戳转换为毫秒
        if (String.valueOf(timeTxt).length() <= 10) {
            // A value with at most ten characters is taken as seconds and multiplied by 1000,
            // while a 13-digit millisecond value is left unchanged.
            timeTxt = timeTxt * 1000;
        }
        // The timestamp becomes a yyyy-MM-dd HH:mm:ss string only so the string overload can parse
        // it back; milliseconds are dropped, which doesn't change the day comparison.
        timeStart = timestampToStringTime("yyyy-MM-dd HH:mm:ss", timeTxt);
        String timeStartM = orderTimeFormatMD(timeStart, timeServer);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4535549, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatMD (JLjava.lang.String;)Ljava.lang.String;");
        return timeStartM;
    }

    public static String orderTimeFormatMD(String timeTxt, String timeServerTxt) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(481291303, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatMD");
        // Keeps only the day label, or the error text, from orderTimeFormat.
        String timeStartM = orderTimeFormat(timeTxt, timeServerTxt).first;
        com.wp.apm.evilMethod.trace.MethodTracer.exit(481291303, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatMD (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return timeStartM;
    }

    public static String orderTimeFormatHM(long timeTxt, String timeServer) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4349506, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatHM");
        String timeStart;
        // 秒级时间戳转换为毫秒
        if (String.valueOf(timeTxt).length() <= 10) {
            // Same seconds-to-milliseconds rule as orderTimeFormatMD(long, String).
            timeTxt = timeTxt * 1000;
        }
        timeStart = timestampToStringTime("yyyy-MM-dd HH:mm:ss", timeTxt);
        String timeStartMHM = orderTimeFormatHM(timeStart, timeServer);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4349506, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatHM (JLjava.lang.String;)Ljava.lang.String;");
        return timeStartMHM;
    }

    public static String orderTimeFormatHM(String timeTxt, String timeServerTxt) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1892192108, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatHM");
        // Keeps only the HH:mm part, or the error text, from orderTimeFormat.
        String timeStartMHM = orderTimeFormat(timeTxt, timeServerTxt).second;
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1892192108, "com.wellaria.driver.common.utils.DateUtils.orderTimeFormatHM (Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return timeStartMHM;
    }

    /**
     * Counts calendar days from d1 to d2 in the default time zone. Formatting to yyyy-MM-dd and
     * parsing back drops the time of day, so 23:50 on one day and 00:10 on the next give 1 even
     * though only 20 minutes apart. The millisecond gap is divided by 86400000 with truncation
     * toward zero, and Integer.parseInt throws NumberFormatException for a count outside the int
     * range.
     */
    public static int daysBetween(Date d1, Date d2) throws ParseException, NumberFormatException {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1935826082, "com.wellaria.driver.common.utils.DateUtils.daysBetween");
        SimpleDateFormat sdf = getDateFormat("yyyy-MM-dd");
        d1 = sdf.parse(sdf.format(d1));
        d2 = sdf.parse(sdf.format(d2));
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(d2);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        int res = Integer.parseInt(String.valueOf(between_days));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1935826082, "com.wellaria.driver.common.utils.DateUtils.daysBetween (Ljava.util.Date;Ljava.util.Date;)I");
        return res;
    }

    /**
     * 将时间戳转换为“今天、明天”或日期
     */
    public static String timestampToDateStr(long timestamp) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1366570528, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStr");
        // Only negative timestamps give 未知; 0 is still formatted as the epoch instant.
        if (timestamp < 0) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(1366570528, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStr (J)Ljava.lang.String;");
            return "未知";
        }
        Date timeStart = new Date(timestamp);
        // Compared with the device clock, not a server time: 0 means today, 1 tomorrow, and
        // anything else, past days included, falls through to MM-dd HH:mm.
        int mZeroFiquals = daysDiff(new Date(), timeStart);
        String res;
        if (mZeroFiquals == 0) {
            res = "今天 " + format("HH:mm", timeStart);
        } else if (mZeroFiquals == 1) {
            res = "明天 " + format("HH:mm", timeStart);
        } else {
            res = format("MM-dd HH:mm", timeStart);
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1366570528, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStr (J)Ljava.lang.String;");
        return res;
    }

    /**
     * 将时间戳转换为“今天、明天”或日期
     */
    public static Map<String, String> timestampToDateStrDay(long timestamp) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(394640211, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrDay");
        // Returns a new map whose "day" key holds the label and whose "date" key holds HH:mm, or
        // 未知 in both for negative input.
        Map<String, String> res = new HashMap<>();
        if (timestamp < 0) {
            res.put("day", "未知");
            res.put("date", "未知");
            com.wp.apm.evilMethod.trace.MethodTracer.exit(394640211, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrDay (J)Ljava.util.Map;");
            return res;
        }
        Date timeStart = new Date(timestamp);
        int mZeroFiquals = daysDiff(new Date(), timeStart);
        if (mZeroFiquals == 0) {
            // The today and tomorrow labels keep a trailing space while the MM-dd label has none,
            // so callers that join the two values get different spacing.
            res.put("day", "今天 ");
            res.put("date", format("HH:mm", timeStart));
        } else if (mZeroFiquals == 1) {
            res.put("day", "明天 ");
            res.put("date", format("HH:mm", timeStart));
        } else {
            res.put("day", format("MM-dd", timeStart));
            res.put("date", format("HH:mm", timeStart));
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(394640211, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrDay (J)Ljava.util.Map;");
        return res;
    }

    /**
     * 两个时间精确到天，按天数算
     * <p>
     * 当起始时间```大于```结束时间时，会出现负数
     */
    public static int daysDiff(Date earlierDate, Date laterDate) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4460632, "com.wellaria.driver.common.utils.DateUtils.daysDiff");
        // One Calendar in the default time zone is reused: each date has its hour, minute, second
        // and millisecond cleared to reach local midnight before the difference is taken. Example:
        // 22:00 on one day and 01:00 on the next give 1.
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(earlierDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long earlierMiliSecond = calendar.getTimeInMillis();

        calendar.setTime(laterDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long laterMiliSecond = calendar.getTimeInMillis();
        // A day is 86400000 ms. Rounding to the nearest day absorbs a daylight-saving hour.
        int res = (int) Math.round((laterMiliSecond - earlierMiliSecond) / (24 * 60 * 60 * 1000.0));
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4460632, "com.wellaria.driver.common.utils.DateUtils.daysDiff (Ljava.util.Date;Ljava.util.Date;)I");
        return res;
    }

    /**
     * 将时间戳转换为日期字符串，特点：两字数字去掉头部0
     */
    public static String timestampToDateStrWithoutZero(long timestamp) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(614576706, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrWithoutZero");
        if (timestamp < 0) {
            com.wp.apm.evilMethod.trace.MethodTracer.exit(614576706, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrWithoutZero (J)Ljava.lang.String;");
            return "未知";
        }
        String res;
        Date date = new Date(timestamp);
        // Uses daysDiff against the device clock, like timestampToDateStr.
        int days = DateUtils.daysDiff(new Date(), date);
        if (days == 0) {
            // H, M and d print without a leading zero while mm keeps two digits, giving 9:05 or
            // 3月7日 9:05 rather than 09:05 or 03月07日 09:05.
            res = "今天 " + DateUtils.format("H:mm", date);
        } else if (days == 1) {
            res = "明天 " + DateUtils.format("H:mm", date);
        } else {
            res = DateUtils.format("M月d日 H:mm", date);
        }
        com.wp.apm.evilMethod.trace.MethodTracer.exit(614576706, "com.wellaria.driver.common.utils.DateUtils.timestampToDateStrWithoutZero (J)Ljava.lang.String;");
        return res;
    }

}
