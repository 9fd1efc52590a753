/*
 * Static helpers for the map code: choosing a map API base URL and an environment tag from an
 * environment string, hiding the soft keyboard, checking phone numbers, formatting distances, MD5
 * hex digests and gzip-compressing text into a URL-safe string. The methods keep no state between
 * calls, and each wraps its body in MethodTraceHelper enter and exit calls with one id per method.
 */
package com.wellaria.zenverex.map.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.wellaria.zenverex.map.common.net.Base64Encoder;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class Utils2 {

    public static String getMapApi(String env) {
        MethodTraceHelper.enter(337889998, "com.wellaria.zenverex.map.common.util.Utils.getMapApi");
        // "pre" is tested before "stg", so a string with both maps to the pre host. Any other
        // value, including "", gets the production host. env must not be null.
        if (env.contains("pre")) {
            MethodTraceHelper.exit(337889998, "com.wellaria.zenverex.map.common.util.Utils.getMapApi (Ljava.lang.String;)Ljava.lang.String;");
            return "https://map-api-pre.example";
        } else if (env.contains("stg")) {
            MethodTraceHelper.exit(337889998, "com.wellaria.zenverex.map.common.util.Utils.getMapApi (Ljava.lang.String;)Ljava.lang.String;");
            return "https://map-api-stg.example";
        } else {
            MethodTraceHelper.exit(337889998, "com.wellaria.zenverex.map.common.util.Utils.getMapApi (Ljava.lang.String;)Ljava.lang.String;");
            return "https://map-api.example";
        }

    }

    public static String getEnv(String env) {
        MethodTraceHelper.enter(1837241567, "com.wellaria.zenverex.map.common.util.Utils.getEnv");
        // Same order as getMapApi, so both give the same environment for one input.
        if (env.contains("pre")) {
            MethodTraceHelper.exit(1837241567, "com.wellaria.zenverex.map.common.util.Utils.getEnv (Ljava.lang.String;)Ljava.lang.String;");
            return "pre";
        } else if (env.contains("stg")) {
            MethodTraceHelper.exit(1837241567, "com.wellaria.zenverex.map.common.util.Utils.getEnv (Ljava.lang.String;)Ljava.lang.String;");
            return "stg";
        } else {
            MethodTraceHelper.exit(1837241567, "com.wellaria.zenverex.map.common.util.Utils.getEnv (Ljava.lang.String;)Ljava.lang.String;");
            return "prd";
        }

    }

    public static void hideKeyboard(Activity activity) {
        MethodTraceHelper.enter(4831198, "com.wellaria.zenverex.map.common.util.Utils.hideKeyboard");
        if (activity == null) {
            MethodTraceHelper.exit(4831198, "com.wellaria.zenverex.map.common.util.Utils.hideKeyboard (Landroid.app.Activity;)V");
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            MethodTraceHelper.exit(4831198, "com.wellaria.zenverex.map.common.util.Utils.hideKeyboard (Landroid.app.Activity;)V");
            return;
        }
        // The decor view's token names the whole window, so the keyboard is hidden whichever view
        // holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                .getDecorView().getWindowToken(), 0);
        MethodTraceHelper.exit(4831198, "com.wellaria.zenverex.map.common.util.Utils.hideKeyboard (Landroid.app.Activity;)V");
    }

    public static boolean isPhoneNum(String phoneNum) {
        MethodTraceHelper.enter(4874744, "com.wellaria.zenverex.map.common.util.Utils.isPhoneNum");
        if (TextUtils.isEmpty(phoneNum)) {
            MethodTraceHelper.exit(4874744, "com.wellaria.zenverex.map.common.util.Utils.isPhoneNum (Ljava.lang.String;)Z");
            return false;
        }
        // Accepts either 0 followed by 9 to 11 digits (10 to 12 in all) or 1 followed by exactly
        // 10 digits (11 in all). "13800138000" passes, while "+8613800138000" and any text with
        // spaces fail.
        boolean isPoneNum = Pattern.matches("^([0][0-9]{9,11}|[1][0-9]{10})$", phoneNum);
        MethodTraceHelper.exit(4874744, "com.wellaria.zenverex.map.common.util.Utils.isPhoneNum (Ljava.lang.String;)Z");
        return isPoneNum;
    }

    // 格式化显示公里数
    public static String formatDistance(int distance) {
        MethodTraceHelper.enter(1922791026, "com.wellaria.zenverex.map.common.util.Utils.formatDistance");
        // The test is strictly greater, so 1000 stays "1000米". "#.0" always keeps one decimal:
        // 1234 gives "1.2公里" and 2000 gives "2.0公里".
        if (distance > 1000) {
            DecimalFormat df = new DecimalFormat("#.0");
            String disStr = df.format(distance / 1000f) + "公里";
            MethodTraceHelper.exit(1922791026, "com.wellaria.zenverex.map.common.util.Utils.formatDistance (I)Ljava.lang.String;");
            return disStr;
        }
        String s = distance + "米";
        MethodTraceHelper.exit(1922791026, "com.wellaria.zenverex.map.common.util.Utils.formatDistance (I)Ljava.lang.String;");
        return s;
    }

    // 格式化显示公里数
    public static String formatDis(int distance) {
        MethodTraceHelper.enter(4826163, "com.wellaria.zenverex.map.common.util.Utils.formatDis");
        // Same rule as formatDistance with Latin units: 1500 gives "1.5KM", 1000 gives "1000m".
        if (distance > 1000) {
            DecimalFormat df = new DecimalFormat("#.0");
            String disStr = df.format(distance / 1000f) + "KM";
            MethodTraceHelper.exit(4826163, "com.wellaria.zenverex.map.common.util.Utils.formatDis (I)Ljava.lang.String;");
            return disStr;
        }
        String s = distance + "m";
        MethodTraceHelper.exit(4826163, "com.wellaria.zenverex.map.common.util.Utils.formatDis (I)Ljava.lang.String;");
        return s;
    }

    public static String formatDistanceWithUnits(int distance, String outUnit, String innerUnit) {
        MethodTraceHelper.enter(4841331, "com.wellaria.zenverex.map.common.util.Utils.formatDistance");
        // -1 is the only value shown as "NA", with the inner unit.
        if (distance == -1) {
            String s = "NA" + innerUnit;
            MethodTraceHelper.exit(4841331, "com.wellaria.zenverex.map.common.util.Utils.formatDistance (ILjava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
            return s;
        }
        int k = distance / 1000;
        int m = distance % 1000;
        String distanceStr;
        // Example: 1234 splits into k 1 and m 234, giving "1.23" plus outUnit, since %.2f rounds
        // 1.234. 999 gives "999" plus innerUnit.
        if (k == 0) {
            distanceStr = m + innerUnit;
        } else {
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            distanceStr = String.format("%.2f", k + m / 1000d) + outUnit;
        }
        MethodTraceHelper.exit(4841331, "com.wellaria.zenverex.map.common.util.Utils.formatDistance (ILjava.lang.String;Ljava.lang.String;)Ljava.lang.String;");
        return distanceStr;
    }

    public static String MD5(String value) {
        MethodTraceHelper.enter(785474317, "com.wellaria.zenverex.map.common.util.Utils.MD5");
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5"); // 获得MD5摘要算法的 MessageDigest 对象
            // getBytes uses the platform default charset, so non-ASCII text hashes by that
            // encoding. value must not be null.
            byte[] bs = digest.digest(value.getBytes());
            String hexStr = byteArrayToHexStr(bs);
            MethodTraceHelper.exit(785474317, "com.wellaria.zenverex.map.common.util.Utils.MD5 (Ljava.lang.String;)Ljava.lang.String;");
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            MethodTraceHelper.exit(785474317, "com.wellaria.zenverex.map.common.util.Utils.MD5 (Ljava.lang.String;)Ljava.lang.String;");
            // "" is returned only if the runtime has no MD5 provider.
            return "";
        }
    }

    private static String byteArrayToHexStr(byte[] byteArray) {
        MethodTraceHelper.enter(4790583, "com.wellaria.zenverex.map.common.util.Utils.byteArrayToHexStr");
        if (byteArray == null) {
            MethodTraceHelper.exit(4790583, "com.wellaria.zenverex.map.common.util.Utils.byteArrayToHexStr ([B)Ljava.lang.String;");
            return "";
        }
        StringBuilder hexString = new StringBuilder();
        for (byte b : byteArray) {
            int value = b & 0xFF;
            // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps two with any leading
            // zero. Example: 0x0a becomes "10a", then "0a". Output is lowercase, 32 characters for
            // an MD5 digest.
            String hexStr = Integer.toHexString(value | 0x100).substring(1, 3);
            hexString.append(hexStr);
        }
        String s = hexString.toString();
        MethodTraceHelper.exit(4790583, "com.wellaria.zenverex.map.common.util.Utils.byteArrayToHexStr ([B)Ljava.lang.String;");
        return s;
    }

    /**
     * Gzip 压缩
     */
    public static String compressForGzip(String text) {
        MethodTraceHelper.enter(4851921, "com.wellaria.zenverex.map.common.util.Utils.compressForGzip");
        // "0" is the result both for empty input and when compression fails.
        String compressStr = "0";
        if (TextUtils.isEmpty(text)) {
            MethodTraceHelper.exit(4851921, "com.wellaria.zenverex.map.common.util.Utils.compressForGzip (Ljava.lang.String;)Ljava.lang.String;");
            return compressStr;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(text.getBytes("UTF-8"));
            // Closing the gzip stream writes the remaining data and the gzip trailer; reading os
            // before this would give a truncated stream.
            gos.close();
            byte[] compressed = os.toByteArray();
            os.flush();
            os.close();
            compressStr = new Base64Encoder().encode(compressed);
            // URL-encoding turns Base64 characters such as "+", "/" and "=" into percent escapes
            // so the result can go into a query string.
            compressStr = URLEncoder.encode(compressStr, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            MethodTraceHelper.exit(4851921, "com.wellaria.zenverex.map.common.util.Utils.compressForGzip (Ljava.lang.String;)Ljava.lang.String;");
            return "0";
        }
        MethodTraceHelper.exit(4851921, "com.wellaria.zenverex.map.common.util.Utils.compressForGzip (Ljava.lang.String;)Ljava.lang.String;");
        return compressStr;
    }

}
