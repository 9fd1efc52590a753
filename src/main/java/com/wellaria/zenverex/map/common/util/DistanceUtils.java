package com.wellaria.zenverex.map.common.util;

import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

/**
 * Distances between points, the centre of a set of points and whether a point lies in a polygon.
 */
public class DistanceUtils {

    /** Metres along the earth's surface; 0 when either point is missing. */
    public static float getDistance(LatLng from, LatLng to) {
        return (float) HLLMapUtils.calculateLineDistance(from, to);
    }

    /** The mean of the points; null for none. */
    public static LatLng getCenter(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        double lat = 0;
        double lng = 0;
        for (LatLng p : points) {
            lat += p.getLatitude();
            lng += p.getLongitude();
        }
        return new LatLng(lat / points.size(), lng / points.size());
    }

    /** Ray casting: true when the point is inside the polygon the points outline. */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.getLatitude() > point.getLatitude()) != (b.getLatitude() > point.getLatitude())
                    && point.getLongitude() < (b.getLongitude() - a.getLongitude()) * (point.getLatitude() - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
