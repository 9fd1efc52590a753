/*
 * AMap's PoiItem takes id, point, title and snippet in its constructor and has setters; this stub
 * has neither, so nothing in the class sets its fields.
 */
package com.amap.api.services.core;

/**
 * Stand-in for AMap's PoiItem (AMap search SDK; its served jar loads Arm-only native code): one POI of a search answer.
 */
public class PoiItem {
    private String poiId;
    private String title;
    private String typeDes;
    private String snippet;
    private String adCode;
    private String cityCode;
    private String cityName;
    private String provinceName;
    private String provinceCode;
    private String businessArea;
    private String tel;
    private String email;
    private String parkingType;
    private String direction;
    private int distance;
    private LatLonPoint latLonPoint;
    private java.util.List<com.amap.api.services.poisearch.SubPoiItem> subPois;

    public String getPoiId() { return poiId; }
    public String getTitle() { return title; }
    public String getTypeDes() { return typeDes; }
    public String getSnippet() { return snippet; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getCityName() { return cityName; }
    public String getProvinceName() { return provinceName; }
    public String getProvinceCode() { return provinceCode; }
    public String getBusinessArea() { return businessArea; }
    public String getTel() { return tel; }
    public String getEmail() { return email; }
    public String getParkingType() { return parkingType; }
    public String getDirection() { return direction; }
    public int getDistance() { return distance; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public java.util.List<com.amap.api.services.poisearch.SubPoiItem> getSubPois() { return subPois; }
}
