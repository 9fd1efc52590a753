/*
 * Collects device facts for reports: total memory, CPU core count and peak frequency, model, ABI
 * and OS version. Values read from /proc, /sys, the getprop command or SystemProperties through
 * reflection are cached in static fields after the first usable read. Values from FoundationSdk
 * are read again on each call. Failed reads fall back to defaults such as 1 GB of memory, 1 core,
 * "fail" or an empty string instead of throwing.
 */
package com.wp.apmCommon.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Never assigned in this class; getBrand returns whatever callers have stored.
     */
    public static String brand;
    /**
     * Bytes; 0 means not read yet or the read failed, and either case is retried on the next call.
     */
    private static long totalMemoryCache = 0L;
    /**
     * -1 means not counted yet.
     */
    private static int cpuCount = -1;
    /**
     * Kilohertz as written by cpufreq; 0 means unread or failed and is retried on the next call.
     */
    private static long maxCpuFreq = 0L;
    /**
     * Null until the first getDeviceModel call and never null after it.
     */
    private static String deviceModel;
    /**
     * Filled once from getprop output; null until the first getSystemProperty call.
     */
    public static HashMap<String, String> systemProps;

    public static String getBrand() {
        return brand;
    }

    /**
     * 总物理内存，单位是 GB
     */
    public static float getTotalMemoryGb() {
        // Divides bytes by 1024^3, so 4,294,967,296 bytes give 4.0 and the 1 GB fallback gives
        // 1.0.
        return getTotalMemory() / (1024 * 1024 * 1024f);
    }

    /**
     * CPU最大频率，单位是G
     */
    public static float getMaxCpuFreqGhz() {
        // Divides kHz by 1,048,576, so 2,841,600 gives about 2.71.
        return readMaxCpuFreq() / (1024 * 1024f);
    }

    public static long getTotalMemory() {
        if (totalMemoryCache == 0) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader("/proc/meminfo");
                br = new BufferedReader(fr, 1024);
                // The first meminfo line looks like "MemTotal:  3891252 kB"; splitting on
                // whitespace puts 3891252 at index 1, and times 1024 that is 3,984,642,048 bytes.
                String line = br.readLine();
                if (line != null) {
                    String[] totalMem = line.split("\\s+");
                    totalMemoryCache = Long.valueOf(totalMem[1]) * 1024;
                }
            } catch (Exception e) {
                // A parse or I/O failure leaves the cache at 0.
                totalMemoryCache = 0L;
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (fr != null) {
                        fr.close();
                    }
                } catch (Exception ex) {

                }
            }
            // 没有读出来，用1G替代
            if (totalMemoryCache == 0) {
                // The 1 GB fallback is returned without being cached, so the next call reads the
                // file again.
                return 1024 * 1024 * 1024L;
            }
        }
        return totalMemoryCache;
    }


    /**
     * 获取CPU核数
     *
     */
    public static final int getCpuCount() {
        if (cpuCount == -1) {
            // API 17 and above use the runtime's processor count; older versions count cpuN
            // directories.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cpuCount = Runtime.getRuntime().availableProcessors();
            } else {
                cpuCount = countCpuCores();
            }
        }
        return cpuCount;
    }

    private static long readMaxCpuFreq() {
        if (maxCpuFreq == 0) {
            maxCpuFreq = readCpuFreqStateFile();
        }
        return maxCpuFreq;
    }

    private static class CpuDirFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            //判断文件或者文件夹名字是否为cpu+数字
            if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                return true;
            }
            return false;
        }
    }

    private static final int countCpuCores() {
        int cores;
        try {
            FileFilter filter = new CpuDirFilter();
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(filter);
            // listFiles returns null for an unreadable directory, and the resulting
            // NullPointerException is caught, giving 1.
            cores = files.length;
        } catch (Exception e) {
            cores = 1;
        }
        return cores;
    }

    /**
     * 从内容读取每个CPU最大频率数据,取最大值
     *
     */
    private static long readCpuFreqStateFile() {
        long freq = 0L;
        long maxFreq = 0L;

        boolean forcePerCpu = false;
        int cores = getCpuCount();
        // 核心数读取失败时按8核计算
        if (cores < 1) {
            cores = 8;
        }
        // Reads cpuinfo_max_freq for each core index and keeps the largest value.
        for (int i = 0; i < cores; i++) {
            String cpu_freq = "";
            BufferedReader cpu_pref0 = null;
            try {
                FileReader fr = new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                cpu_pref0 = new BufferedReader(fr);
                String line0 = cpu_pref0.readLine();
                if (!TextUtils.isEmpty(line0)) {
                    cpu_freq = line0.trim();
                }
                if (cpu_freq != null && cpu_freq.length() > 0) {
                    freq = Long.parseLong(cpu_freq);
                }
            } catch (Exception e) {
                // A missing or unreadable file zeroes this core and turns on the all_time_in_state
                // fallback.
                freq = 0L;
                forcePerCpu = true;
            } finally {
                if (null != cpu_pref0) {
                    try {
                        cpu_pref0.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (freq > maxFreq) {
                maxFreq = freq;
            }
        }
        // 如果当前方式读不出来,则从all_time_in_state读取频率,求最大值
        if (forcePerCpu) {
            long maxFreqAll = readCpuFreqStateFileAll();
            // The fallback can only raise the result and never lowers it.
            if (maxFreqAll > maxFreq) {
                maxFreq = maxFreqAll;
            }
        }
        return maxFreq;
    }

    private static long readCpuFreqStateFileAll() {
        long maxFreqAll = 0L;
        BufferedReader cpu_pref1 = null;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpufreq/all_time_in_state");
            cpu_pref1 = new BufferedReader(fr);
            String line1;
            String lastLine = null;
            while ((line1 = cpu_pref1.readLine()) != null) {
                lastLine = line1;
            }
            // 0x9 is the tab character; the text before the first tab on the last line is parsed,
            // so "2841600\t..." gives 2841600.
            int pos = lastLine == null ? -1 : lastLine.indexOf(0x9);
            if (pos != -1) {
                lastLine = lastLine.substring(0, pos);
                if (lastLine != null && lastLine.length() > 0) {
                    maxFreqAll = Long.parseLong(lastLine);
                }
            }
        } catch (Exception e) {
            maxFreqAll = 0L;
        } finally {
            if (null != cpu_pref1) {
                try {
                    cpu_pref1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return maxFreqAll;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        // Computed once; an empty result is cached as well.
        if (deviceModel == null) {
            // On MIUI the reflective SystemProperties.get call goes through
            // HllPrivacyManager.invoke, reading ro.product.marketname first and ro.product.model
            // when that is empty; a reflection failure leaves "".
            if (isMiui()) {
                String marketName = "";
                try {
                    Class<?> spClz = Class.forName("android.os.SystemProperties");
                    Method method = spClz.getDeclaredMethod("get", String.class, String.class);
                    marketName = (String) HllPrivacyManager.invoke(method, spClz, "ro.product.marketname", "");
                    if (TextUtils.isEmpty(marketName)) {
                        marketName = (String) HllPrivacyManager.invoke(method, spClz, "ro.product.model", "");
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                deviceModel = marketName;
            } else {
                deviceModel = FoundationSdk.getStorage().getModel();
            }

            // Null becomes "" so later calls skip recomputation.
            if (null == deviceModel) {
                deviceModel = "";
            }
        }
        return deviceModel;
    }

    /**
     * 获取设备生产厂商
     */
    public static String getManufacturer() {
        return FoundationSdk.getStorage().getManufacturer();
    }

    /**
     * CPU型号
     */
    public static String getCpuArchName() {
        return getCpuAbi();
    }

    public static String getCpuAbi() {
        String abi;
        try {
            // getSystemProperty returns "fail" for an absent key, so both "fail" and empty move on
            // to the next source.
            abi = DeviceInfo.getSystemProperty("ro.product.cpu.abilist");
            if (TextUtils.isEmpty(abi) || abi.equals("fail")) {
                abi = DeviceInfo.getSystemProperty("ro.product.cpu.abi");
            }
            if (TextUtils.isEmpty(abi) || abi.equals("fail")) {
                abi = null;
            } else {
                // Keeps the first entry of a list, so "arm64-v8a,armeabi-v7a" gives "arm64-v8a".
                int posi = abi.indexOf(",");
                if (posi != -1) {
                    abi = abi.split(",")[0];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return "fail";
        }
        // When neither property has a value, the JVM's os.arch is returned instead.
        return abi != null ? abi : System.getProperty("os.arch");
    }

    public static String getSystemProperty(String key) {
        // A blank key returns "" without running getprop.
        if (key == null || key.trim().equals("")) {
            return "";
        }
        // getprop runs once per process; if it yields nothing the map stays empty and every lookup
        // returns "fail" from then on.
        if (systemProps == null) {
            systemProps = new HashMap<String, String>();
            String shell = "/system/bin/sh";
            File shfile = new File(shell);
            // Falls back to "sh" looked up on PATH when /system/bin/sh is missing or not
            // executable.
            if (!shfile.exists() || !shfile.canExecute()) {
                shell = "sh";
            }
            ArrayList<String> lines = execCommand(new String[]{shell, "-c", "getprop"});
            if (lines != null && lines.size() > 0) {
                // A line "[ro.product.cpu.abi]: [arm64-v8a]" gives key ro.product.cpu.abi and
                // value arm64-v8a; the value may be empty, and lines that do not match are
                // skipped.
                String p = "\\[(.+)\\]: \\[(.*)\\]";
                Pattern pt = Pattern.compile(p);
                Matcher mc;
                for (String line : lines) {
                    mc = pt.matcher(line);
                    if (mc.find()) {
                        systemProps.put(mc.group(1), mc.group(2));
                    }
                }
            }
        }
        if (systemProps.containsKey(key)) {
            return systemProps.get(key);
        }
        return "fail";
    }

    /**
     * Returns the command's stdout lines; an IOException is logged and the lines read so far are
     * returned, so the result is never null.
     */
    private static ArrayList<String> execCommand(String[] cmd) {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * API LEVEL
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 安卓系统版本号
     */
    public static String getOsVersion() {
        return FoundationSdk.getStorage().getOsVersion();
    }

    /**
     * Treats the device as MIUI when ro.miui.ui.version.name is non-empty.
     */
    private static boolean isMiui() {
        return !TextUtils.isEmpty(readProperty("ro.miui.ui.version.name", ""));
    }

    /**
     * Calls SystemProperties.get(name, default) reflectively through HllPrivacyManager.invoke;
     * reflection failures return defaultValue.
     */
    private static String readProperty(String propName, String defaultValue) {
        try {
            final Class<?> cls = Class.forName("android.os.SystemProperties");

            final Method get = cls.getMethod("get", new Class[]{String.class, String.class});
            return (String) HllPrivacyManager.invoke(get, cls, new Object[]{propName, defaultValue});
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
