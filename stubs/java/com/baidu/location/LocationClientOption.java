package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClientOption (Baidu location SDK, not served): mode, interval
 * (scan span, ms; 0 means one fix), coordinate type ("gcj02", "bd09ll" or "wgs84") and GPS use.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean onceLocation;
    boolean openGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedAltitude(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setEnableSimulateGps(boolean enable) { }
}
