/*
 * Getters only, unlike AMap's DriveStep, which also has setters; nothing in this class assigns a
 * field.
 */
package com.amap.api.services.route;

/**
 * Stand-in for AMap's DriveStep (AMap search SDK; its served jar loads Arm-only native code): one step of a driving path.
 */
public class DriveStep {
    private String action;
    private String assistantAction;
    private float distance;
    private float tollDistance;
    private float duration;
    private String instruction;
    private String orientation;
    private java.util.List<com.amap.api.services.core.LatLonPoint> polyline;
    private String road;
    private java.util.List<TMC> TMCs;
    private String tollRoad;
    private float tolls;
    private java.util.List<RouteSearchCity> routeSearchCityList;

    public String getAction() { return action; }
    public String getAssistantAction() { return assistantAction; }
    public float getDistance() { return distance; }
    public float getTollDistance() { return tollDistance; }
    public float getDuration() { return duration; }
    public String getInstruction() { return instruction; }
    public String getOrientation() { return orientation; }
    public java.util.List<com.amap.api.services.core.LatLonPoint> getPolyline() { return polyline; }
    public String getRoad() { return road; }
    public java.util.List<TMC> getTMCs() { return TMCs; }
    public String getTollRoad() { return tollRoad; }
    public float getTolls() { return tolls; }
    public java.util.List<RouteSearchCity> getRouteSearchCityList() { return routeSearchCityList; }
}
