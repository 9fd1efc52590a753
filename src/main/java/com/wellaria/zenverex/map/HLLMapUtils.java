package com.wellaria.zenverex.map;

import com.wellaria.zenverex.map.common.exceptions.HLLMapException;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.LatLngBounds2;

import java.util.List;

/**
 * api：地图支持的一些工具类
 * */
public class HLLMapUtils {

    /**
     * 计算两个坐标点之间的直线距离，坐标非法时返回0
     * @param startPoint 起始点
     * @param endPoint 结束点
     * @return double distance 距离
     */
    public static double calculateLineDistance(LatLng startPoint, LatLng endPoint) {
        // Stays 0 when either point is null or any step throws, so a result of 0 also means the
        // distance could not be computed.
        double distance = 0;
        try {
            if (startPoint == null || endPoint == null) {
                throw new HLLMapException("非法坐标值");
            }
            // Degrees to radians, pi/180.
            double d1 = 0.01745329251994329D;
            double d2 = startPoint.getLongitude();
            double d3 = startPoint.getLatitude();
            double d4 = endPoint.getLongitude();
            double d5 = endPoint.getLatitude();
            d2 *= d1;
            d3 *= d1;
            d4 *= d1;
            d5 *= d1;
            double d6 = Math.sin(d2);
            double d7 = Math.sin(d3);
            double d8 = Math.cos(d2);
            double d9 = Math.cos(d3);
            double d10 = Math.sin(d4);
            double d11 = Math.sin(d5);
            double d12 = Math.cos(d4);
            double d13 = Math.cos(d5);
            // Difference of the two points as unit vectors, where x = cos lng cos lat, y = sin lng
            // cos lat and z = sin lat.
            double[] arrayOfDouble1 = new double[3];
            arrayOfDouble1[0] = (d8 * d9 - d12 * d13);
            arrayOfDouble1[1] = (d9 * d6 - d13 * d10);
            arrayOfDouble1[2] = (d7 - d11);
            // Half the chord length is the sine of half the central angle, and asin recovers that
            // half angle. Multiplying by the constant, which plays the role of twice the sphere
            // radius, gives the arc length. Example: two equator points 1 degree apart give about
            // 111195.
            distance = Math.asin(Math.sqrt(arrayOfDouble1[0] * arrayOfDouble1[0] + arrayOfDouble1[1] * arrayOfDouble1[1] + arrayOfDouble1[2] * arrayOfDouble1[2]) / 2.0D) * 1.274200157985440E7D;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * 根据点集合 计算出一个LatLngBounds
     *
     * @param latLngList
     * @return LatLngBounds2 坐标点及其边界
     */
    public static LatLngBounds2 getLatLngBounds(List<LatLng> latLngList){
        // A null or empty list returns null, and null elements are skipped.
        if (latLngList!=null && !latLngList.isEmpty()){
            Double top = 0.0d,bottom = 0.0d,left = 0.0d,right = 0.0d,lat=0.0d,lng=0.0d;
            LatLng first = null;
            for (LatLng latLng : latLngList) {
                if (latLng != null) {
                    first = latLng;
                    break;
                }
            }
            if (first!=null){
                bottom = first.getLatitude();
                top = first.getLatitude();
                left = first.getLongitude();
                right = first.getLongitude();
            }
            for (LatLng latLng : latLngList) {
                if (latLng != null) {
                    lat = latLng.getLatitude();
                    lng = latLng.getLongitude();
                    // Despite the names, top ends as the smallest latitude and bottom as the
                    // largest, so they form the southwest and northeast corners.
                    top = Math.min(lat, top);
                    bottom = Math.max(lat, bottom);
                    left = Math.min(lng, left);
                    right = Math.max(lng, right);
                }
            }
            return new LatLngBounds2(new LatLng(top, left), new LatLng(bottom, right));
        }else {
            return null;
        }
    }

}
