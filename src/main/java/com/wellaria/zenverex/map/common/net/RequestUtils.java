/*
 * Static helpers for building requests: a timestamp-based start id, a URL with appended query
 * parameters, and a fresh map of device and app parameters. getBaseDeviceParams calls
 * getStartUuid, so each map carries a new id and a new timestamp.
 */
package com.wellaria.zenverex.map.common.net;

import android.os.Build;

import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class RequestUtils {

    /**
     * Builds a 15-digit yyMMddHHmmssSSS time, then the fixed digits 1000000, then 10 random
     * digits. The result is a 32-character string of digits.
     */
    public static String getStartUuid() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
        String result = simpleDateFormat.format(date);
        String currentTimeString = "" + currentTime;
        result += currentTimeString.substring(currentTimeString.length());
        result += "1000000";
        result += createRandom(10);
        return result;
    }

    /**
     * Each position is an independent digit from 0 to 9, so leading zeros stay and the length is
     * always digCount, for example "047" for 3.
     */
    private static String createRandom(int digCount) {
        Random random = new Random();
        String sMax = "";
        for (int i = 0; i < digCount; i++) {
            sMax += random.nextInt(10);
        }
        return sMax;
    }

    /**
     * 带参的url 拼接
     */
    public static String combineUrl(String url, LinkedHashMap<String, String> params) {
        StringBuilder finalUrl = new StringBuilder(url);
        //  拼接参数
        if (!url.contains("?")) {
            finalUrl.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&") && !params.isEmpty()) {
            finalUrl.append("&");
        }
        // Pairs follow the LinkedHashMap's insertion order, and each pair is followed by "&".
        for (String layerId : params.keySet()) {
            finalUrl.append(layerId).append("=").append(params.get(layerId)).append("&");
        }
        String hostTmp = finalUrl.toString();
        //  去除空白字符
        hostTmp = hostTmp.replaceAll("\\s*", "");
        //  最后拼接的参数用去掉&
        if (hostTmp.endsWith("&")) {
            hostTmp = hostTmp.substring(0, hostTmp.length() - 1);
        }
        LogUtils.debug("combineUrl host = " + hostTmp);
        return hostTmp;
    }

    public static Map<String, String> getBaseDeviceParams() {
        Map<String, String> params = new HashMap<>(16);
        params.put("brand", Build.BRAND);
        params.put("channel", DeviceUtils.getChannelId());
        params.put("device_id", DeviceUtils.getDeviceId());
        params.put("android_id", DeviceUtils.getAndroidId());
        params.put("device_type", Build.MODEL);
        params.put("network_type", DeviceUtils.getNetType());
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("version", DeviceUtils.getVersionName());
        params.put("revision", String.valueOf(DeviceUtils.getVersionCode()));
        params.put("mac_id", DeviceUtils.getMacString());
        // Seconds since the epoch, not milliseconds.
        params.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("_su", RequestUtils.getStartUuid());
        params.put("sdkVer", "edapp-0.15.2.2456961");
        return params;
    }
}
