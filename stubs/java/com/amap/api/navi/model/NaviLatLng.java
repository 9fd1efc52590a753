package com.amap.api.navi.model;

/**
 * Stand-in for AMap's NaviLatLng (AMap navi SDK; its served jar loads Arm-only native code): a point in degrees.
 */
public class NaviLatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
