package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's AoiItem (AMap search SDK; its served jar loads Arm-only native code): an area of interest around a point.
 */
public class AoiItem {
    private String aoiId;
    private String aoiName;
    private String adCode;
    private Float aoiArea;
    private com.amap.api.services.core.LatLonPoint aoiCenterPoint;

    public String getAoiId() { return aoiId; }
    public String getAoiName() { return aoiName; }
    public String getAdCode() { return adCode; }
    public Float getAoiArea() { return aoiArea; }
    public com.amap.api.services.core.LatLonPoint getAoiCenterPoint() { return aoiCenterPoint; }
}
