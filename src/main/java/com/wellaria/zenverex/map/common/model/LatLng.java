/*
 * An immutable point with two notions of sameness. equals and hashCode compare exactly, while
 * isSamePoint allows a tolerance of 1e-6 degrees on each axis.
 */
package com.wellaria.zenverex.map.common.model;

import java.io.Serializable;

/**
 * A point in degrees; the datum is whatever the caller's coordinate type says.
 */
public class LatLng implements Serializable {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Same point to within 1e-6 degrees (about 0.1 m).
     */
    public boolean isSamePoint(LatLng other) {
        // The check is per axis and strict, so points 0.0000009° apart on each axis count as the
        // same, while equals would still say they differ.
        return other != null && Math.abs(latitude - other.latitude) < 1e-6 && Math.abs(longitude - other.longitude) < 1e-6;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps equals
        // consistent with hashCode.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LatLng{" + latitude + "," + longitude + "}";
    }
}
