package com.amap.api.services.route;

/**
 * Stand-in for AMap's TMC (AMap search SDK; its served jar loads Arm-only native code): traffic on a stretch of road.
 */
public class TMC {
    private int distance;
    private String status;
    private java.util.List<com.amap.api.services.core.LatLonPoint> polyline;

    public int getDistance() { return distance; }
    public String getStatus() { return status; }
    public java.util.List<com.amap.api.services.core.LatLonPoint> getPolyline() { return polyline; }
}
