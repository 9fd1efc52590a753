/*
 * Time helpers: dateDiffer measures the gap between the current whole seconds and a given start,
 * formatDurationTime renders milliseconds as minutes and seconds, and both getCreateFileName
 * overloads build names from the current time through one shared formatter created when the class
 * loads.
 */
package com.wellaria.pic.selector;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {

    private static SimpleDateFormat formatter;

    static {
        MethodTracer.enter(69780900, "com.wellaria.pic.selector.DateTimeUtils.<clinit>");
        // "SS" prints milliseconds padded to at least two digits, so 5 ms gives "05" and 123 ms
        // gives "123".
        formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSS");
        MethodTracer.exit(69780900, "com.wellaria.pic.selector.DateTimeUtils.<clinit> ()V");
    }

    public static int dateDiffer(long startTime) {
        MethodTracer.enter(1618577, "com.wellaria.pic.selector.DateTimeUtils.dateDiffer");
        int result;
        try {
            // With a 13-digit millisecond clock, the first 10 digits are the whole seconds, so
            // startTime has to be given in seconds too.
            long endTime = ValueOf.toLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            // The absolute value makes the order of the two times irrelevant; -1 is returned only
            // if something in the try throws.
            result = (int) Math.abs((endTime - startTime));
            MethodTracer.exit(1618577, "com.wellaria.pic.selector.DateTimeUtils.dateDiffer (J)I");
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(1618577, "com.wellaria.pic.selector.DateTimeUtils.dateDiffer (J)I");
        return -1;
    }

    public static String formatDurationTime(long time) {
        MethodTracer.enter(1616016, "com.wellaria.pic.selector.DateTimeUtils.formatDurationTime");
        // Minutes are not capped at 60: 125000 ms gives "02:05", and 3725000 ms gives "62:05".
        String format = String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
        MethodTracer.exit(1616016, "com.wellaria.pic.selector.DateTimeUtils.formatDurationTime (J)Ljava.lang.String;");
        return format;
    }

    public static String getCreateFileName(String prefix) {
        MethodTracer.enter(4819994, "com.wellaria.pic.selector.DateTimeUtils.getCreateFileName");
        long time = System.currentTimeMillis();
        // Two calls within the same formatted millisecond give the same name.
        String fileName = prefix + formatter.format(time);
        MethodTracer.exit(4819994, "com.wellaria.pic.selector.DateTimeUtils.getCreateFileName (Ljava.lang.String;)Ljava.lang.String;");
        return fileName;
    }

    public static String getCreateFileName() {
        MethodTracer.enter(817936221, "com.wellaria.pic.selector.DateTimeUtils.getCreateFileName");
        long time = System.currentTimeMillis();
        String fileName = formatter.format(time);
        MethodTracer.exit(817936221, "com.wellaria.pic.selector.DateTimeUtils.getCreateFileName ()Ljava.lang.String;");
        return fileName;
    }
}
