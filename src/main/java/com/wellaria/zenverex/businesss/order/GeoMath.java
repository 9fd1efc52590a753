/*
 * Treats a LatLng pair as a line with longitude as x and latitude as y, computes its slope, and
 * turns that slope into an angle in degrees through a lazily created shared instance.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.map.common.model.LatLng;

/*
 * 地理计算类
 */
public class GeoMath {

    public static volatile GeoMath instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create one instance
     * and every thread sees it fully built.
     */
    public static GeoMath getInstance() {
        if (instance == null) {
            synchronized (GeoMath.class) {
                if (instance == null) {
                    instance = new GeoMath();
                }
            }
        }
        return instance;
    }

    /**
     * 点连线的斜率
     */
    public double calcSlope(LatLng from, LatLng to) {
        double slope = 0.0;
        if (from == null || to == null) {
            // A null point yields slope 0.0 rather than an exception.
            return slope;
        }
        if (to.getLongitude() == from.getLongitude()) {
            // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a vertical line and
            // calcBearing checks for that exact value.
            slope = Double.MAX_VALUE;
        } else {
            slope = (to.getLatitude() - from.getLatitude()) / (to.getLongitude() - from.getLongitude());
        }
        return slope;
    }

    /**
     * 两点之间的角度
     */
    public double calcBearing(LatLng from, LatLng to) {
        double bearing = 0.0;
        if (from == null || to == null) {
            return bearing;
        }
        double slope = calcSlope(from, to);
        // Vertical case: 0 when latitude increases, 180 otherwise, including identical points.
        if (slope == Double.MAX_VALUE) {
            if (to.getLatitude() > from.getLatitude()) {
                bearing = 0.0;
            } else {
                bearing = 180.0;
            }
        } else {
            float addend = (to.getLatitude() - from.getLatitude()) * slope < 0.0 ? (float) 180.0 : 0;
            // Example: from (0,0) to latitude 1, longitude 1 gives slope 1 and a positive product,
            // so addend 0, atan gives 45, and the bearing is 45 - 90 = -45.
            bearing = addend + Math.atan(slope) / Math.PI * 180 - 90;
        }
        return bearing;
    }

}
