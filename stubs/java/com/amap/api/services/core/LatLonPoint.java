package com.amap.api.services.core;

/**
 * Stand-in for AMap's LatLonPoint (AMap search SDK; its served jar loads Arm-only native code): a point in degrees.
 */
public class LatLonPoint {
    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
