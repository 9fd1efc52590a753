/*
 * Only part of AMap's AMapNaviPath is here; its getCoordList and getStrategy, for example, are
 * absent, and no setter fills these fields.
 */
package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviPath (AMap navi SDK; its served jar loads Arm-only native code): a navigation path.
 */
public class AMapNaviPath {
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    private int allLength;
    private int allTime;
    private int tollCost;
    private long pathid;
    private RestrictionInfo restrictionInfo;
    private java.util.List<NaviLatLng> lightList;
    private java.util.List<AMapNaviCameraInfo> allCameras;
    private java.util.List<AMapNaviStep> steps;

    public NaviLatLng getStartPoint() { return startPoint; }
    public NaviLatLng getEndPoint() { return endPoint; }
    public int getAllLength() { return allLength; }
    public int getAllTime() { return allTime; }
    public int getTollCost() { return tollCost; }
    public long getPathid() { return pathid; }
    public RestrictionInfo getRestrictionInfo() { return restrictionInfo; }
    public java.util.List<NaviLatLng> getLightList() { return lightList; }
    public java.util.List<AMapNaviCameraInfo> getAllCameras() { return allCameras; }
    public java.util.List<AMapNaviStep> getSteps() { return steps; }
}
