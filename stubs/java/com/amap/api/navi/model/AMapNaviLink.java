package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviLink (AMap navi SDK; its served jar loads Arm-only native code): one link of a navigation step.
 */
public class AMapNaviLink {
    private java.util.List<NaviLatLng> coords;
    private int length;
    private int time;
    private int roadClass;
    private int roadType;
    private int trafficLights;
    private String roadName;

    public java.util.List<NaviLatLng> getCoords() { return coords; }
    public int getLength() { return length; }
    public int getTime() { return time; }
    public int getRoadClass() { return roadClass; }
    public int getRoadType() { return roadType; }
    public int getTrafficLights() { return trafficLights; }
    public String getRoadName() { return roadName; }
}
