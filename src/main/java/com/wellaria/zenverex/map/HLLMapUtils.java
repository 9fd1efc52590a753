/*
 * Static geometry helpers over LatLng values: a straight-line distance between two points computed
 * on a sphere, and a rectangle enclosing a list of points. Neither method keeps state. Bad input
 * yields 0 for the distance and null for the bounds instead of an exception.
 */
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
        // Remains 0 on failure, because the null check's exception and any other Throwable below
        // are caught and only printed.
        double distance = 0;
        try {
            if (startPoint == null || endPoint == null) {
                throw new HLLMapException("非法坐标值");
            }
            double degToRad = 0.01745329251994329D;
            double startLng = startPoint.getLongitude();
            double startLat = startPoint.getLatitude();
            double endLng = endPoint.getLongitude();
            double endLat = endPoint.getLatitude();
            startLng *= degToRad;
            startLat *= degToRad;
            endLng *= degToRad;
            endLat *= degToRad;
            double sinStartLng = Math.sin(startLng);
            double sinStartLat = Math.sin(startLat);
            double cosStartLng = Math.cos(startLng);
            double cosStartLat = Math.cos(startLat);
            double sinEndLng = Math.sin(endLng);
            double sinEndLat = Math.sin(endLat);
            double cosEndLng = Math.cos(endLng);
            double cosEndLat = Math.cos(endLat);
            // Both points are placed on a unit sphere as x, y, z, and these are the differences of
            // their components, all zero when the points coincide.
            double[] diff = new double[3];
            diff[0] = (cosStartLng * cosStartLat - cosEndLng * cosEndLat);
            diff[1] = (cosStartLat * sinStartLng - cosEndLat * sinEndLng);
            diff[2] = (sinStartLat - sinEndLat);
            // The vector length is the chord between the points (0 to 2), and asin(chord/2) is
            // half the central angle, which the constant scales into a distance. For antipodal
            // points the chord is 2, so the angle term is asin(1) = pi/2.
            distance = Math.asin(Math.sqrt(diff[0] * diff[0] + diff[1] * diff[1] + diff[2] * diff[2]) / 2.0D) * 1.274200157985440E7D;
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
        if (latLngList!=null && !latLngList.isEmpty()){
            // These start at 0 and then take the first non-null point's values. If every element
            // is null they stay 0, giving a zero-size box at (0, 0).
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
                    // top keeps the smallest latitude and bottom the largest, so the first corner
                    // below is (min lat, min lng). For example, points (1, 5) and (3, 2) give
                    // corners (1, 2) and (3, 5).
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
