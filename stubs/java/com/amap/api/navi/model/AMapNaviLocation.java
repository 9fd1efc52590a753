package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviLocation (AMap navi SDK; its served jar loads Arm-only native code): a fix during navigation.
 */
public class AMapNaviLocation {
    private float accuracy;
    private double altitude;
    private float bearing;
    private NaviLatLng coord;
    private int locationType;
    private float speed;
    private long time;
    private boolean matchNaviPath;

    public float getAccuracy() { return accuracy; }
    public double getAltitude() { return altitude; }
    public float getBearing() { return bearing; }
    public NaviLatLng getCoord() { return coord; }
    public int getLocationType() { return locationType; }
    public float getSpeed() { return speed; }
    public long getTime() { return time; }
    public boolean isMatchNaviPath() { return matchNaviPath; }
}
