package com.amap.api.services.route;

/**
 * Stand-in for AMap's DrivePath (AMap search SDK; its served jar loads Arm-only native code): one driving path: metres, seconds, tolls, lights, line and steps.
 */
public class DrivePath {
    private float distance;
    private long duration;
    private float tollDistance;
    private float tolls;
    private int totalTrafficlights;
    private int restriction;
    private java.util.List<com.amap.api.services.core.LatLonPoint> polyline;
    private java.util.List<DriveStep> steps;

    public float getDistance() { return distance; }
    public long getDuration() { return duration; }
    public float getTollDistance() { return tollDistance; }
    public float getTolls() { return tolls; }
    public int getTotalTrafficlights() { return totalTrafficlights; }
    public int getRestriction() { return restriction; }
    public java.util.List<com.amap.api.services.core.LatLonPoint> getPolyline() { return polyline; }
    public java.util.List<DriveStep> getSteps() { return steps; }
}
