package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's PoiChildrenInfo (Baidu search SDK, not served): a child POI (gate, hall).
 */
public class PoiChildrenInfo {
    private String uid;
    private String showName;
    private String tag;
    private String address;
    private LatLng location;

    public String getUid() { return uid; }
    public String getShowName() { return showName; }
    public String getTag() { return tag; }
    public String getAddress() { return address; }
    public LatLng getLocation() { return location; }
}
