/*
 * Static helpers for order requests. Two builders return new HashMaps of request parameters: one
 * holds fixed fetch flags plus a city and a map source, and the other holds device, app, session
 * and token values read at call time. Two checks decide whether an address is blanked and whether
 * a string is a positive integer.
 */
package com.wellaria.zenverex.businesss.order;

import android.os.Build;
import android.text.TextUtils;

import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.net.RequestUtils;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiParams {

    /**
     * Both arguments go in unchecked, and all three fetch flags are fixed at 1, so callers only
     * vary the city and the value stored under revision.
     */
    public static Map<String, Object> buildRequestParams(int cityID, int mapSourceType) {

        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityID);
        params.put("revision", mapSourceType);
        params.put("fetch_vehicle_price", 1);
        params.put("fetch_spec_req", 1);
        params.put("fetch_vehicle_std", 1);
        return params;
    }

    public static String resolveAddress(String name, String address) {

        String shortName = address;
        if (shortName == null) {
            shortName = "";
        }
        // The pattern matches the road character followed by a semicolon, optionally preceded by
        // digits, anywhere in the address, so "12路;" or "路;" alone makes the result empty.
        final Pattern ROADTAG_PATTERN = Pattern.compile("[0-9]*路;");
        final Matcher roadTagMatcher = ROADTAG_PATTERN.matcher(shortName);
        if (roadTagMatcher.find()) {
            return "";
        }
        // name is used without a null check, so a null name throws here unless the road pattern
        // already returned.
        if (name.contains("(地铁站)") || name.contains("(公交站)")) {
            return "";
        }
            return shortName;
    }

    public static boolean isPositiveInteger(String number) {

        if (TextUtils.isEmpty(number)) {
            return false;
        }
        try {
            // Overflow past the int range, decimals and other text are caught and give false, as
            // do "0" and negative numbers.
            int num = Integer.parseInt(number);
            return num > 0;
        } catch (Throwable e) {

        }
        return false;
    }

    public static Map<String, String> buildCommonParams() {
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
        params.put("_su", RequestUtils.getStartUuid());
        params.put("client_type", "21");

        params.put("session_id", SpUtils.getStringValue(DelegateHolder.getInstance().getContext(), "session_id", ""));

        params.put("channel_id", "10101");
        params.put("access_token", DelegateHolder.getInstance().getCommonDelegate().getAccessToken());
        params.put("mac_id", DeviceUtils.getMacString());
        // Current time in whole seconds, so maps built within the same second share this value;
        // session_id above falls back to an empty string when nothing is stored.
        params.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sdkVer", "edapp-0.15.2.2456961");
        params.put("debug_user_id", "1000000001");
        return params;
    }

}
