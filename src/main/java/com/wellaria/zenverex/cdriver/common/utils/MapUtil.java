/*
 * Converts longitude/latitude pairs between coordinate systems. BD-09 goes to GCJ-02 through a
 * polar-form correction. WGS-84 goes to GCJ-02 by adding offsets that transformLat and
 * transformLng compute from the position relative to a fixed reference point, then scaled by the
 * constants a and ee and the latitude. Both public conversions return a new two-element array
 * ordered {longitude, latitude}. The WGS-84 conversion returns points outside the isOutOfChina
 * rectangle unchanged.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 描述：百度坐标系与高德坐标系转换工具类
 */
public class MapUtil {
    /*
   * 百度坐标系 (BD-09) 与 高德坐标系 互转
   */
    private static final double X_PI = 52.35987755982988;

    /**
     * bd09(百度) 转 谷歌、高德
     */
    public static double[] transformBD09ToGCJ02(double bd_lon, double bd_lat) {
        MethodTraceHelper.enter(1513583, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformBD09ToGCJ02");
        // Fixed offsets are removed from both axes first. The point is then handled in polar form:
        // z is the corrected distance from the origin, theta the corrected angle, and cos/sin turn
        // them back into longitude and latitude.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double ggLon = z * Math.cos(theta);
        double ggLat = z * Math.sin(theta);
        MethodTraceHelper.exit(1513583, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformBD09ToGCJ02 (DD)[D");
        return new double[]{ggLon, ggLat};
    }

    /**
     * GPS硬件坐标 to 谷歌高德地图
     */
    public static double[] transformWGS84ToGCJ02(double wgLon, double wgLat) {
        MethodTraceHelper.enter(1638200, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformWGS84ToGCJ02");
        // Outside the rectangle no shift is applied, and the input pair is returned still ordered
        // {lon, lat}.
        if (isOutOfChina(wgLon, wgLat)) {
            MethodTraceHelper.exit(1638200, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformWGS84ToGCJ02 (DD)[D");
            return new double[]{wgLon,wgLat};
        } else {
            double a = 6378245.0;
            double ee = 0.00669342162296594323;
            // Both offset functions take the position relative to longitude 105 and latitude 35,
            // so a point at (116, 40) is evaluated at (11, 5). Both take their arguments in (lng,
            // lat) order.
            double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
            double dLng = transformLng(wgLon - 105.0, wgLat - 35.0);
            double radLat = wgLat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // The raw offsets are turned into degrees using the latitude-dependent terms magic and
            // sqrtMagic. The longitude offset is also divided by cos(radLat), so it grows toward
            // higher latitudes.
            dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
            double mgLat = wgLat + dLat;
            double mgLon = wgLon + dLng;
            MethodTraceHelper.exit(1638200, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformWGS84ToGCJ02 (DD)[D");
            // Latitude is computed first, but the array still puts longitude at index 0.
            return new double[]{mgLon, mgLat};
        }
    }

    private static double transformLat(double lng, double lat) {
        MethodTraceHelper.enter(4498244, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformLat");
        // Produces a raw latitude offset, not yet in degrees, from a polynomial in the shifted
        // inputs plus three sine series. Only the shifted coordinates are used, never the absolute
        // position.
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        MethodTraceHelper.exit(4498244, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformLat (DD)D");
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        MethodTraceHelper.enter(575118547, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformLng");
        // Has the same structure as transformLat, but uses lng in the second and third sine lines
        // and its own coefficients. The result is the raw longitude offset, scaled later by the
        // caller.
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        MethodTraceHelper.exit(575118547, "com.wellaria.zenverex.cdriver.common.utils.MapUtil.transformLng (DD)D");
        return ret;
    }

    /**
     * 判断是否在中国范围外
     */
    public static boolean isOutOfChina(double lng, double lat) {
        // Only a rectangle is tested: a point is outside when either coordinate falls beyond its
        // bounds. Values exactly on a bound count as inside.
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
