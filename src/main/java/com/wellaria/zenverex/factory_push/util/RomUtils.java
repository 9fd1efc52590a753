/*
 * Identifies the device vendor by comparing the lowercased Build.MANUFACTURER with fixed names,
 * and reads a string value from this app's manifest metadata. The Flyme check can also run the
 * getprop command through getSystemProperty. All members are static and share no state, so they
 * can be called in any order. Each method calls MethodTracer.enter on entry and calls
 * MethodTracer.exit with the same id on each return path.
 */
package com.wellaria.zenverex.factory_push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    private static final String TAG = "RomUtils";

    // Reads a system property through the "getprop" command; null if it cannot be read.
    private static String getSystemProperty(String prop) {
        MethodTracer.enter(4823246, "com.wellaria.zenverex.factory_push.util.RomUtils.getSystemProperty");
        String line;
        BufferedReader input = null;
        try {
            // Only the first line of the command's output is read, which is enough for a single
            // property value.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + prop);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine returns null when the command prints nothing, so callers can get null even
            // without an IOException.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + prop, ex);
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
            // Because this runs in finally, the trace exit is recorded on both the success path
            // and the IOException path.
            MethodTracer.exit(4823246, "com.wellaria.zenverex.factory_push.util.RomUtils.getSystemProperty (Ljava.lang.String;)Ljava.lang.String;");
        }
        return line;
    }

    public static boolean isHuaweiRom() {
        MethodTracer.enter(4576257, "com.wellaria.zenverex.factory_push.util.RomUtils.isHuaweiRom");
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Unlike the other vendor checks, this uses contains rather than equality, so any
        // manufacturer string that includes "huawei" matches.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("huawei")) {
            MethodTracer.exit(4576257, "com.wellaria.zenverex.factory_push.util.RomUtils.isHuaweiRom ()Z");
            return true;
        } else {
            MethodTracer.exit(4576257, "com.wellaria.zenverex.factory_push.util.RomUtils.isHuaweiRom ()Z");
            return false;
        }
    }

    public static boolean isOppoRom() {
        MethodTracer.enter(1105789779, "com.wellaria.zenverex.factory_push.util.RomUtils.isOppoRom");
        // The match is exact after lowercasing, so "OPPO" matches but a manufacturer string with
        // extra words does not.
        if ("oppo".equals(Build.MANUFACTURER.toLowerCase())) {
            MethodTracer.exit(1105789779, "com.wellaria.zenverex.factory_push.util.RomUtils.isOppoRom ()Z");
            return true;
        } else {
            MethodTracer.exit(1105789779, "com.wellaria.zenverex.factory_push.util.RomUtils.isOppoRom ()Z");
            return false;
        }
    }


    public static boolean isVivoRom() {
        MethodTracer.enter(4809981, "com.wellaria.zenverex.factory_push.util.RomUtils.isVivoRom");
        if ("vivo".equals(Build.MANUFACTURER.toLowerCase())) {
            MethodTracer.exit(4809981, "com.wellaria.zenverex.factory_push.util.RomUtils.isVivoRom ()Z");
            return true;
        } else {
            MethodTracer.exit(4809981, "com.wellaria.zenverex.factory_push.util.RomUtils.isVivoRom ()Z");
            return false;
        }
    }

    public static boolean isMiuiRom() {
        MethodTracer.enter(4810016, "com.wellaria.zenverex.factory_push.util.RomUtils.isMiuiRom");
        // For example, "Xiaomi" lowercases to "xiaomi" and returns true.
        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
            MethodTracer.exit(4810016, "com.wellaria.zenverex.factory_push.util.RomUtils.isMiuiRom ()Z");
            return true;
        } else {
            MethodTracer.exit(4810016, "com.wellaria.zenverex.factory_push.util.RomUtils.isMiuiRom ()Z");
            return false;
        }
    }

    public static boolean isFlymeRom() {
        MethodTracer.enter(4833530, "com.wellaria.zenverex.factory_push.util.RomUtils.isFlymeRom");
        try {
            // Because || short-circuits, the getprop process is started only when the manufacturer
            // is not meizu. A null property makes equalsIgnoreCase return false.
            if ("meizu".equals(Build.MANUFACTURER.toLowerCase()) || "flyme".equalsIgnoreCase(getSystemProperty("ro.build.user"))) {
                MethodTracer.exit(4833530, "com.wellaria.zenverex.factory_push.util.RomUtils.isFlymeRom ()Z");
                return true;
            } else {
                MethodTracer.exit(4833530, "com.wellaria.zenverex.factory_push.util.RomUtils.isFlymeRom ()Z");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4833530, "com.wellaria.zenverex.factory_push.util.RomUtils.isFlymeRom ()Z");
        return false;
    }

    /**
     * Looks up this package's ApplicationInfo with its metadata Bundle and returns the string
     * stored under key. Bundle.getString gives null when the key is absent or holds a non-string
     * value. The empty string is returned only when the package name cannot be found, so callers
     * may need to handle both null and "".
     */
    public static String getMetaData(Context context, String key) {
        MethodTracer.enter(1967020851, "com.wellaria.zenverex.factory_push.util.RomUtils.getMetaData");
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key);
            MethodTracer.exit(1967020851, "com.wellaria.zenverex.factory_push.util.RomUtils.getMetaData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(1967020851, "com.wellaria.zenverex.factory_push.util.RomUtils.getMetaData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        return "";
    }
}
