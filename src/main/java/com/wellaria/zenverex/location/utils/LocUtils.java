/*
 * Static helpers for collecting and reporting locations: time-based throttles, turning
 * LocationWrapper records into report parameters and JSON bodies, gzip-plus-Base64 text packing,
 * URL building, and a cache of the latest valid HLLLocation per provider. For upload bodies,
 * getRequestBodyArgs calls getBodyMap for each record, and getBodyMap merges device, config and
 * delegate values with getLocationParamMap. For the cache, cacheLocation screens a fix with
 * checkLonLatInvalid, picks a key with getProviderName, then updates both the per-provider map and
 * the current location. The throttle timestamps and both caches are static, so every caller in the
 * process reads and writes the same values.
 */
package com.wellaria.zenverex.location.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.ReportManager;
import com.wellaria.zenverex.location.client.LocationCache;
import com.wellaria.zenverex.location.collect.GlobalConfigCenter;
import com.wellaria.zenverex.location.collect.model.LocationWrapper;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.net.Base64Encoder;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class LocUtils {

    private static final String TAG = LocUtils.class.getSimpleName();
    /**
     * Most recent fix that passed checkLonLatInvalid through cacheLocation, or whatever was last
     * passed to setCurrentLocation directly.
     */
    private static HLLLocation currentLocation;
    /**
     * Last fix per provider key, such as "gaode" or the location's own provider string for GPS
     * fixes.
     */
    private static HashMap<String, HLLLocation> locationCache = new HashMap<>(8);
    private static long lastAskTime = 0;
    private static long lastClickTime = 0;

    /**
     * Returns false and restarts the 5000 ms window only when more than 5 s have passed since the
     * last accepted call; calls inside the window return true without moving it. Example: accepted
     * at t, then t+3000 gives true and t+6000 gives false again.
     */
    public static boolean isFastClick() {
        long timeD = System.currentTimeMillis();
        if ((timeD - lastClickTime) > (5 * 1000)) {
            lastClickTime = timeD;
            return false;
        }
        return true;
    }

    //距上次请求超过3分钟时需要请求ask
    public static boolean isNeedRequestAsk() {
        // Since lastAskTime starts at 0, the first call sees a gap far above 180000 ms and returns
        // true; the timestamp moves only on a true result.
        long timeD = System.currentTimeMillis();
        if ((timeD - lastAskTime) > (3 * 60 * 1000)) {
            lastAskTime = timeD;
            return true;
        }
        return false;
    }

    /**
     * gzip压缩，并转为String
     */
    public static String compressForGzip(String text) {
        // Null or empty input, and any IOException, yield the string "0" instead of an encoded
        // payload.
        if (TextUtils.isEmpty(text)) return "0";
        String out;
        try {

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(os);
            gzipStream.write(text.getBytes("UTF-8"));
            // Closing the gzip stream before reading the buffer writes the remaining compressed
            // data and the gzip trailer; reading the buffer earlier would give truncated data.
            gzipStream.close();
            byte[] bos = os.toByteArray();
            os.flush();
            os.close();
            // The Base64 text is URL-encoded so characters such as '+', '/' and '=' survive being
            // placed in a query string.
            out = URLEncoder.encode(new Base64Encoder().encode(bos), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        }
        return out;
    }

    /**
     * 生成完整的URL
     *
     * @param url    URL地址
     * @param params 请求参数
     * @return 完整URL
     */
    public static String getRequestUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // A "?" is added only when the URL has none; keys and values are appended as given,
        // without encoding.
        if (!url.contains("?")) {
            builder.append("?");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        String resultUrl = builder.toString();
        // Drops the trailing "&" left after the last pair. Example: "/loc" with {a=1} becomes
        // "/loc?a=1"; with an empty map the result is "/loc?". Pair order follows the map's
        // iteration order.
        if (resultUrl.endsWith("&")) {
            resultUrl = resultUrl.substring(0, resultUrl.length() - 1);
        }
        return resultUrl;
    }

    /**
     * 将定位数据转换为上报参数
     */
    public static Map<String, String> getLocationParamMap(LocationWrapper locationWrapper) {
        Map<String, String> locationParamMap = new HashMap<>(32);
        locationParamMap.put("adcode", locationWrapper.getAdCode());
        locationParamMap.put("addr_str", locationWrapper.getAddress());
        locationParamMap.put("altitude", String.valueOf(locationWrapper.getAltitude()));
        // Missing building, floor and indoor-building strings are sent as "0" rather than left
        // null.
        locationParamMap.put("building_id", locationWrapper.getBuildingId() == null ? "0" : locationWrapper.getBuildingId());
        locationParamMap.put("building_name", locationWrapper.getBuildingName() == null ? "0" : locationWrapper.getBuildingName());
        locationParamMap.put("city_code", locationWrapper.getCityCode());
        // Coordinate system names are matched case-insensitively and mapped to 1, 2 or 3; any
        // other value, including null, becomes 0.
        if ("wgs84".equalsIgnoreCase(locationWrapper.getCoordType())) {
            locationParamMap.put("coord_type", String.valueOf(1));
        } else if ("gcj02".equalsIgnoreCase(locationWrapper.getCoordType())) {
            locationParamMap.put("coord_type", String.valueOf(2));
        } else if ("bd09".equalsIgnoreCase(locationWrapper.getCoordType())) {
            locationParamMap.put("coord_type", String.valueOf(3));
        } else {
            locationParamMap.put("coord_type", String.valueOf(0));
        }
        locationParamMap.put("data_source", String.valueOf(locationWrapper.getLocSource()));
        locationParamMap.put("data_source_version", String.valueOf(locationWrapper.getLocSourceVersion()));
        locationParamMap.put("direction", String.valueOf(locationWrapper.getBearing()));
        locationParamMap.put("floor", locationWrapper.getFloor() == null ? "0" : locationWrapper.getFloor());
        locationParamMap.put("gps_status", String.valueOf(locationWrapper.getGpsAccuracyStatus()));
        locationParamMap.put("in_indoor_park", locationWrapper.isIndoorPark() ? "1" : "0");
        locationParamMap.put("indoor_building_id", locationWrapper.getIndoorBuildingId() == null ? "0" : locationWrapper.getIndoorBuildingId());
        locationParamMap.put("indoor_building_name", locationWrapper.getIndoorBuildingName() == null ? "0" : locationWrapper.getIndoorBuildingName());
        locationParamMap.put("indoor_loc_mode", String.valueOf(locationWrapper.getUserIndoorState()));
        locationParamMap.put("indoor_location_source", String.valueOf(locationWrapper.getIndoorLocationSource()));
        locationParamMap.put("indoor_location_surpport", locationWrapper.isSupportIndoorLocation() ? "1" : "0");
        locationParamMap.put("indoor_network_state", String.valueOf(locationWrapper.getIndoorNetworkState()));
        locationParamMap.put("lat", String.valueOf(locationWrapper.getLatitude()));
        locationParamMap.put("loc_radius", String.valueOf(locationWrapper.getRadius()));
        // Created time is in milliseconds and is sent in whole seconds. Example: 1700000123456
        // becomes "1700000123".
        locationParamMap.put("loc_time", String.valueOf(locationWrapper.getCreatedTime() / 1000));
        locationParamMap.put("lon", String.valueOf(locationWrapper.getLongitude()));
        locationParamMap.put("speed", String.valueOf(locationWrapper.getSpeed()));
        locationParamMap.put("g_time", String.valueOf(locationWrapper.getTime()));
        locationParamMap.put("loc_type_new", locationWrapper.getLocType() + "");
        locationParamMap.put("loc_gps_source", locationWrapper.getSequence() + "");
        // A fix counts as latest only when its sequence is 1 and its time passes isGpsLatest; any
        // other sequence gives "0".
        locationParamMap.put("gps_is_latest", (locationWrapper.getSequence() == 1 && isGpsLatest(locationWrapper.getTime())) ? "1" : "0");
        return locationParamMap;
    }

    /**
     * gTime is in milliseconds while the configured GPS interval is in seconds, hence the
     * multiplication. Example: an interval of 5 accepts fixes up to 5000 ms old.
     */
    private static boolean isGpsLatest(long gTime) {
        return System.currentTimeMillis() - gTime <= GlobalConfigCenter.getInstance().getGpsInterval() * 1000;
    }

    /**
     * 将时间格式的字符串转换为时间戳
     *
     * @return 毫秒时间戳
     */
    public static long date2TimeStamp(String dateStr, String format) {
        // Parsing uses the device's default locale and time zone, so the same string can give
        // different timestamps on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure, including a null dateStr, returns 0.
        return 0;
    }

    /**
     * 获取基础业务参数
     */
    public static Map<String, String> getBaseBusinessParams() {
        // Without a CommonDelegate the map stays empty.
        Map<String, String> baseParams = new HashMap<>(8);
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate != null) {
            baseParams.put("channelId", getChannelCode(commonDelegate.getAppVersionCode()));
            int clientType = commonDelegate.getAppVersionCode();
            // Only app version codes 4, 6, 1 and 11 add client_type and bizType; any other code
            // still gets a channelId (possibly "") but neither of these keys.
            if (clientType == 4 || clientType == 6) {
                baseParams.put("client_type", "2");
                baseParams.put("bizType", "bizDriver");
            } else if (commonDelegate.getAppVersionCode() == 1) {
                baseParams.put("client_type", "1");
                baseParams.put("bizType", "bizUser");
            } else if (clientType == 11) {
                baseParams.put("client_type", "3");
                baseParams.put("bizType", "bizSdpDriver");
            }
            String cityId = commonDelegate.getCityId();
            // city_id is omitted when empty, whereas token is put even when the delegate returns
            // null.
            if (!TextUtils.isEmpty(cityId)) {
                baseParams.put("city_id", cityId);
            }
            String token = commonDelegate.getLanguage();
            baseParams.put("token", token);
        }
        return baseParams;
    }


    /**
     * 将定位列表转换为JSON请求体
     */
    public static String getRequestBodyArgs(List<LocationWrapper> cacheLocations, int collect_type, int upload_flag) {
        String requestBody = "";
        // A null list gives an empty string, an empty list gives "[]", and null entries are
        // skipped instead of serialized.
        if (cacheLocations != null) {
            List<Map<String, Object>> locations = new ArrayList<>(cacheLocations.size());
            for (int i = 0; i < cacheLocations.size(); i++) {
                LocationWrapper locationWrapper = cacheLocations.get(i);
                if (locationWrapper != null) {
                    locations.add(getBodyMap(locationWrapper, collect_type, upload_flag));
                }
            }
            requestBody = new Gson().toJson(locations);
        }

        return requestBody;
    }

    /**
     * 生成单条定位的请求参数
     */
    public static Map<String, Object> getBodyMap(LocationWrapper locationWrapper, int collect_type, int upload_flag) {
        Map<String, Object> bodyParamMap = new HashMap<>(32);
        // app_status is added only when the report manager has a LocationCache.
        LocationCache locationCache = ReportManager.getInstance().getReport();
        if (locationCache != null) {
            bodyParamMap.put("app_status", locationCache.isAppVisible() ? "1" : "0");
        }
        bodyParamMap.put("cell_location", DeviceUtils.getDeviceCellInfo());
        // Integer values are stored unconverted, so Gson writes them as JSON numbers, while the
        // location fields merged below are strings.
        bodyParamMap.put("coll_ts", GlobalConfigCenter.getInstance().getUploadInterval());
        bodyParamMap.put("oper_type", collect_type);
        bodyParamMap.put("wifi_info", DeviceUtils.getWifiList());
        bodyParamMap.put("wifi_ts", GlobalConfigCenter.getInstance().getMinGpsInterval());
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        // work_status is added only for app version code 4, and is "" when there is no
        // LocationCache.
        if (commonDelegate != null && commonDelegate.getAppVersionCode() == 4) {
            bodyParamMap.put("work_status", locationCache != null ? locationCache.getDriverWorkStatus() : "");
        }

        bodyParamMap.put("upload_flag", upload_flag);

        // Location fields are merged last; none of their keys clash with the entries above.
        bodyParamMap.putAll(getLocationParamMap(locationWrapper));

        return bodyParamMap;
    }

    //获取60到1200的随机值
    public static int getRandomSeconds() {
        // nextInt(Integer.MAX_VALUE) is never negative, so the modulo gives 0 to 1140, and adding
        // 60 gives 60 to 1200 inclusive.
        return Math.abs(new Random().nextInt(Integer.MAX_VALUE)%1141+60);
    }

    public static HLLLocation getCurrentLocation() {
        return currentLocation;
    }

    public static HLLLocation getLastLocation(String name) {
        return locationCache.get(name);
    }

    public static void setCurrentLocation(HLLLocation location) {
        currentLocation = location;
    }

    public static void setLastLocation(String name, HLLLocation location) {
        // Empty names are ignored; a null location is stored, so getLastLocation returns null for
        // that name afterwards.
        if (TextUtils.isEmpty(name) || locationCache == null) return;
        locationCache.put(name, location);
    }

    public static void cacheLocation(int locType, HLLLocation location) {
        // Rejected fixes leave both the per-provider cache and the current location unchanged.
        if (checkLonLatInvalid(location)) {
            return;
        }
        // For locType 2 the key comes from the location's own provider string; other types use the
        // fixed names. Example: locType 0 stores under "gaode".
        String providerName = 2 == locType ? location.getProvider() : getProviderName(locType);
        setLastLocation(providerName, location);
        setCurrentLocation(location);
    }

    /**
     * 验证经纬度的有效性
     */
    public static boolean checkLonLatInvalid(HLLLocation hllLocation) {
        // Returns true when the location is unusable, not when it is valid.
        if (hllLocation == null) {
            LogUtils.mapLocReport(TAG, "invalid hllLocation hllLocation = null", true);
            return true;
        }
        // A zero latitude or longitude is treated as no fix, as is Double.MIN_VALUE, the smallest
        // positive double.
        if (hllLocation.getLatitude() == 0 || hllLocation.getLongitude() == 0 || hllLocation.getLatitude() == Double.MIN_VALUE || hllLocation.getLongitude() == Double.MIN_VALUE) {
            LogUtils.mapLocReport(TAG, "invalid hllLocation LocSource = " + hllLocation.getLocSource() + ",errorCode =" + hllLocation.getErrorCode(), true);
            return true;
        }
        return false;
    }

    public static String getChannelCode(int clientType) {
        // Codes without a case return an empty string.
        String channelCode = "";
        switch (clientType) {
            case 1:
                channelCode = "10101";
                break;
            case 4:
            case 6:
                channelCode = "101";
                break;
            case 5:
                channelCode = "10102";
                break;
            case 7:
                channelCode = "10103";
                break;
            case 11:
                channelCode = "10104";
                break;
            default:
                break;
        }
        return channelCode;
    }

    public static String getProviderName(int locType) {
        // Any locType outside 0 to 4 maps to "unKnow", and those fixes are all cached under that
        // one key.
        return locType == 1 ? "baidu" :
                locType == 0 ? "gaode" :
                        locType == 3 ? "tencent" :
                                locType == 4 ? "fusion" :
                                        locType == 2 ? "gps" : "unKnow";
    }
}
