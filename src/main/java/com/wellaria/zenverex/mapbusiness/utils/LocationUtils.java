/*
 * Converts single coordinates between the BD09, GCJ02 and WGS84 coordinate types by wrapping them
 * in a LatLng and passing them to CoordinateConverter.convert. It also reads the device's last
 * known system location and returns it as GCJ02. The six methods that take latitude and longitude
 * in degrees share one shape: a NaN in either argument returns null before any conversion, and
 * otherwise the converter's result is returned unchanged. getSystemLastLocGcj feeds
 * DeviceUtils.getSystemLastLocation into wgs84ToGcj02ll, so the same NaN rule applies to it. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.wellaria.zenverex.mapbusiness.utils;

import android.content.Context;
import android.location.Location;

import com.wellaria.zenverex.map.CoordinateConverter;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.DeviceUtils;

public class LocationUtils {

    /**
     * @param degLatitude  原始坐标纬度(bd09分类)
     * @param degLongitude 原始坐标经度(bd09分类)
     * @return 转换后为gcj02分类的坐标, 输入为NaN时返回null
     */
    public static LatLng bd09ToGcj02ll(double degLatitude, double degLongitude) {
        // Starts as null so that the NaN early return hands back null; for example,
        // bd09ToGcj02ll(Double.NaN, 116.4) returns null without reaching the converter.
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        // The converter's result is returned as it is, so callers receive whatever it produces for
        // this pair of types.
        latLng = CoordinateConverter.convert(CoordinateType.BD09, CoordinateType.GCJ02, sourceLatLng);
        return latLng;
    }

    /**
     * @param degLatitude  原始坐标纬度(bd09分类)
     * @param degLongitude 原始坐标经度(bd09分类)
     * @return 转换后为wgs84分类的坐标, 输入为NaN时返回null
     */
    public static LatLng bd09ToWgs84ll(double degLatitude, double degLongitude) {
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        // Same guard-then-convert pattern as bd09ToGcj02ll, here with WGS84 as the target type.
        latLng = CoordinateConverter.convert(CoordinateType.BD09, CoordinateType.WGS84, sourceLatLng);
        return latLng;
    }

    /**
     * @param degLatitude  原始坐标纬度(gcj02分类)
     * @param degLongitude 原始坐标经度(gcj02分类)
     * @return 转换后为bd09分类的坐标, 输入为NaN时返回null
     */
    public static LatLng gcj02ToBd09ll(double degLatitude, double degLongitude) {
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        // The source and target types are the reverse of bd09ToGcj02ll.
        latLng = CoordinateConverter.convert(CoordinateType.GCJ02, CoordinateType.BD09, sourceLatLng);
        return latLng;
    }

    /**
     * @param degLatitude  原始坐标纬度(gcj02分类)
     * @param degLongitude 原始坐标经度(gcj02分类)
     * @return 转换后为wgs84分类的坐标, 输入为NaN时返回null
     */
    public static LatLng gcj02ToWgs84ll(double degLatitude, double degLongitude) {
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        latLng = CoordinateConverter.convert(CoordinateType.GCJ02, CoordinateType.WGS84, sourceLatLng);
        return latLng;
    }

    /**
     * @param degLatitude  原始坐标纬度(wgs84分类)
     * @param degLongitude 原始坐标经度(wgs84分类)
     * @return 转换后为bd09分类的坐标, 输入为NaN时返回null
     */
    public static LatLng wgs84ToBd09ll(double degLatitude, double degLongitude) {
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        latLng = CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.BD09, sourceLatLng);
        return latLng;
    }

    /**
     * @param degLatitude  原始坐标纬度(wgs84分类)
     * @param degLongitude 原始坐标经度(wgs84分类)
     * @return 转换后为gcj02分类的坐标, 输入为NaN时返回null
     */
    public static LatLng wgs84ToGcj02ll(double degLatitude, double degLongitude) {
        LatLng latLng = null;
        if (Double.isNaN(degLatitude) || Double.isNaN(degLongitude))
            return latLng;
        LatLng sourceLatLng = new LatLng(degLatitude, degLongitude);
        latLng = CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.GCJ02, sourceLatLng);
        return latLng;
    }

    /**
     *
     * @param bd09LatLng  原始坐标经纬度(wgs84分类)
     * @return 转换后为bd09分类的坐标
     */
    public static LatLng wgs84ToBd09(LatLng bd09LatLng) {
        // Unlike the degree-based methods, this one takes a LatLng and has no NaN check, so the
        // input goes to the converter as given and its result is returned directly.
        return CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.BD09, bd09LatLng);
    }

    /**
     * 获取系统最后一次定位, 并转为gcj02
     */
    public static LatLng getSystemLastLocGcj(Context context){
        // A null context returns null before DeviceUtils is asked for a location.
        if(context == null) return null;
        Location location = DeviceUtils.getSystemLastLocation(context);
        // If the system has no last fix, the method returns null; otherwise the fix's WGS84
        // degrees go through wgs84ToGcj02ll, which also returns null if either value is NaN.
        if (location != null) {
            return wgs84ToGcj02ll(location.getLatitude(), location.getLongitude());
        }
        return null;
    }
}
