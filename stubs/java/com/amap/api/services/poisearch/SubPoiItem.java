package com.amap.api.services.poisearch;

/**
 * Stand-in for AMap's SubPoiItem (AMap search SDK; its served jar loads Arm-only native code): a child POI.
 */
public class SubPoiItem {
    private String poiId;
    private String title;
    private String subTypeDes;
    private String snippet;
    private int distance;
    private com.amap.api.services.core.LatLonPoint latLonPoint;

    public String getPoiId() { return poiId; }
    public String getTitle() { return title; }
    public String getSubTypeDes() { return subTypeDes; }
    public String getSnippet() { return snippet; }
    public int getDistance() { return distance; }
    public com.amap.api.services.core.LatLonPoint getLatLonPoint() { return latLonPoint; }
}
