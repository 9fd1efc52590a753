/*
 * Gathers device and app state for crash reports. Battery level and temperature are pushed in
 * through setters. Page history and the started-activity count come from package-private
 * callbacks. Everything else is read on demand from Android services, StatFs, Build and system
 * properties. The page deque is guarded by the class lock; the other shared fields are volatile.
 */
package welnolor;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The device and app state written with a crash: battery (from the battery broadcast), storage,
 * memory, network, and the pages the user went through (from the activity callbacks).
 */
public class BatteryStatus {
    /**
     * -1 means no level has been set yet, and getPower then returns "".
     */
    private static volatile int batteryLevel = -1;
    private static volatile int temperature;
    /**
     * Counts activities started but not yet stopped; getForegroundStatus reads it.
     */
    private static volatile int startedActivities;
    /**
     * Holds at most ten distinct page names, newest last.
     */
    private static final Deque<String> pages = new ArrayDeque<>();

    public static void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public static void setTemperature(int celsius) {
        temperature = celsius;
    }

    public static String getPower(Context context) {
        // E.g. a level of 85 gives "85%".
        return batteryLevel < 0 ? "" : batteryLevel + "%";
    }

    public static String getPowerTemperature() {
        return String.valueOf(temperature);
    }

    static synchronized void onPageShown(String page) {
        // Removing the name first moves a revisited page to the end and keeps names distinct; e.g.
        // A,B,C followed by B gives A,C,B.
        pages.remove(page);
        pages.addLast(page);
        // Past ten pages, the oldest are dropped.
        while (pages.size() > 10) {
            pages.removeFirst();
        }
    }

    static void onPageStarted(boolean started) {
        // Clamped at 0, so a stop without a matching start cannot make the count negative.
        startedActivities = Math.max(0, startedActivities + (started ? 1 : -1));
    }

    public static synchronized String getCrashPageName() {
        return pages.isEmpty() ? "" : pages.getLast();
    }

    /** The last pages shown, oldest first, joined by "->". */
    public static synchronized String getPage() {
        // E.g. "Main->Detail->Pay"; the result is an empty string when no page has been shown.
        return String.join("->", pages);
    }

    public static String getCrashEnv() {
        return HadesCrash.getEnv();
    }

    /** 1 while an activity of the app is started, else 0. */
    public static int getForegroundStatus() {
        return startedActivities > 0 ? 1 : 0;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected network that is not Wi-Fi is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static long getStorageTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static long getStorageUsed() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Bytes; "used" counts everything not available to the app.
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    public static long getSdTotal() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static long getSdUsed() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    /** PSS of the process in bytes. */
    public static long getProcessMemory(int pid, Context context) {
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = manager == null ? null : manager.getProcessMemoryInfo(new int[]{pid});
        // TotalPss is in kB, so multiplying by 1024 gives bytes; the result is 0 when there is no
        // context, service or entry.
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss() * 1024L;
    }

    public static long getTotalMemory() {
        Context context = HadesCrash.appContext;
        ActivityManager manager = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        // Stays 0, the field's default, when there is no context or service.
        return info.totalMem;
    }

    public static String getKernelVersion() {
        // Empty when the property is not set.
        return System.getProperty("os.version", "");
    }

    public static String getRom(Context context) {
        return Build.DISPLAY;
    }

    public static String getCpu(Context context) {
        return Build.HARDWARE + ", " + Runtime.getRuntime().availableProcessors() + " cores";
    }

    /** The crash's id: its tombstone's file name without the extension. */
    public static String toClientCrashId(String crashId) {
        // E.g. "/x/crash_1.dmp" gives "crash_1". A name whose only dot is its first character,
        // such as ".dmp", is kept whole.
        String name = crashId.substring(crashId.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** MD5 of the text, 32 lowercase hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros
            // to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }
}
