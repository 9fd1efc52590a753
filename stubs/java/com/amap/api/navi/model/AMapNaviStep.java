package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviStep (AMap navi SDK; its served jar loads Arm-only native code): one step of a navigation path.
 */
public class AMapNaviStep {
    private int time;
    private int chargeLength;
    private int trafficLightNumber;
    private java.util.List<AMapNaviLink> links;

    public int getTime() { return time; }
    public int getChargeLength() { return chargeLength; }
    public int getTrafficLightNumber() { return trafficLightNumber; }
    public java.util.List<AMapNaviLink> getLinks() { return links; }
}
