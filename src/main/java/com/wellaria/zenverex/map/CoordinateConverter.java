/*
 * Converts between datums by routing every conversion through GCJ-02. The source is first brought
 * to GCJ-02 (WGS-84 by adding the polynomial offset from delta, BD-09 by undoing its polar shift),
 * and the result is then carried to the target type. WGS-84 and GCJ-02 differ only inside a
 * latitude and longitude box; outside it both directions return the point unchanged.
 */
package com.wellaria.zenverex.map;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts points between the WGS-84, GCJ-02 and BD-09 datums. Points outside China are the same
 * in WGS-84 and GCJ-02. The inverse GCJ-02 step is iterated, so round trips stay within a few
 * centimetres.
 */
public class CoordinateConverter {
    /**
     * The ellipsoid's semi-major axis in metres and its first eccentricity squared, which delta
     * uses to turn its offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    /**
     * Scales coordinates inside the small sine and cosine perturbations of the BD-09 step.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Nulls, or the same type on both sides, return the very object passed in. WGS84 to BD09 runs
     * wgs84ToGcj02 and then gcj02ToBd09; GCJ02 to WGS84 skips the first step.
     */
    public static LatLng convert(CoordinateType from, CoordinateType to, LatLng latLng) {
        if (latLng == null || from == null || to == null || from == to) {
            return latLng;
        }
        LatLng gcj;
        if (from == CoordinateType.WGS84) {
            gcj = wgs84ToGcj02(latLng);
        } else if (from == CoordinateType.BD09) {
            gcj = bd09ToGcj02(latLng);
        } else {
            gcj = latLng;
        }
        if (to == CoordinateType.WGS84) {
            return gcj02ToWgs84(gcj);
        } else if (to == CoordinateType.BD09) {
            return gcj02ToBd09(gcj);
        }
        return gcj;
    }

    /**
     * Rounds to six decimals (about 0.1 m), half up.
     */
    public static double retain6(double value) {
        // new BigDecimal(double) rounds the exact binary value: 39.9087654 becomes 39.908765.
        return new BigDecimal(value).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    private static boolean outOfChina(double lat, double lng) {
        // A plain rectangle, so points in neighbouring countries that fall inside it still get the
        // GCJ-02 offset.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static LatLng wgs84ToGcj02(LatLng p) {
        double lat = p.getLatitude(), lng = p.getLongitude();
        if (outOfChina(lat, lng)) {
            return p;
        }
        double[] d = delta(lat, lng);
        return new LatLng(lat + d[0], lng + d[1]);
    }

    private static LatLng gcj02ToWgs84(LatLng p) {
        double lat = p.getLatitude(), lng = p.getLongitude();
        if (outOfChina(lat, lng)) {
            return p;
        }
        double wLat = lat, wLng = lng;
        // There is no closed-form inverse, so this is a fixed-point iteration. It starts at the
        // GCJ point and subtracts the offset computed at the current WGS guess each pass. Five
        // passes are fixed, which is enough because the offset changes slowly from point to point.
        for (int i = 0; i < 5; i++) {
            double[] d = delta(wLat, wLng);
            wLat = lat - d[0];
            wLng = lng - d[1];
        }
        return new LatLng(wLat, wLng);
    }

    private static LatLng gcj02ToBd09(LatLng p) {
        double x = p.getLongitude(), y = p.getLatitude();
        // Adds small perturbations to the point's polar radius and angle, then shifts the result
        // by 0.006 in latitude and 0.0065 in longitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static LatLng bd09ToGcj02(LatLng p) {
        // Removes the shift first, then applies the perturbations with the opposite sign in one
        // step. It is not iterated, so it is close to gcj02ToBd09's inverse but not exact.
        double x = p.getLongitude() - 0.0065, y = p.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /** GCJ-02 offset {dLat, dLng} in degrees at a WGS-84 point. */
    private static double[] delta(double lat, double lng) {
        // The offset polynomials are centred on 105°E, 35°N.
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature, A(1−EE)/(1−EE·sin²lat)^1.5, to turn the
        // latitude offset into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Divides by the prime-vertical radius times cos(lat), the radius of the latitude circle,
        // to turn the longitude offset into degrees.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }
}
