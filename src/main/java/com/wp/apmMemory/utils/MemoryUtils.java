/*
 * Reads memory figures for this process and for the device from Android services, the Java runtime
 * and procfs. The methods are static and share no state. Each one returns a usable value even when
 * its source is missing: an empty MemoryInfo, Debug's own reading, or 0.
 */
package com.wp.apmMemory.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

/** Reads the process's and the device's memory. */
public class MemoryUtils {

    public static Debug.MemoryInfo getProcessMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // The query takes an array of pids; only this process's pid is passed, so the first
            // entry is the one wanted.
            Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{Process.myPid()});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                return infos[0];
            }
        }
        // Used when the service or its answer is missing: Debug fills the info for the calling
        // process directly.
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info;
    }

    public static ActivityManager.MemoryInfo getSystemMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    /** Bytes of Java heap in use. */
    public static long getJavaHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        // Heap in use is what the runtime has reserved minus what is free in it; e.g. 64 MB
        // reserved with 24 MB free gives 40 MB.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public static long getNativeHeapSize() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /** VmSize of /proc/self/status in kB, 0 when it can't be read. */
    public static long getVmSizeKb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    // "VmSize:" is 7 characters, so the text after it is just the value; e.g.
                    // "VmSize:  123456 kB" gives 123456. A number that fails to parse is caught
                    // below and yields 0.
                    return Long.parseLong(line.substring(7).replace("kB", "").trim());
                }
            }
        } catch (Exception ignored) {
            // no procfs
        }
        return 0;
    }
}
