package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's PoiInfo (Baidu search SDK, not served): one POI of a search answer.
 */
public class PoiInfo {
    private String uid;
    private String name;
    private String address;
    private String area;
    private String city;
    private String province;
    private String phoneNum;
    private String direction;
    private int distance;
    private LatLng location;
    private PoiDetailInfo poiDetailInfo;

    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getArea() { return area; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getPhoneNum() { return phoneNum; }
    public String getDirection() { return direction; }
    public int getDistance() { return distance; }
    public LatLng getLocation() { return location; }
    public PoiDetailInfo getPoiDetailInfo() { return poiDetailInfo; }
}
