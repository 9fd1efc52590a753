package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's StreetNumber (AMap search SDK; its served jar loads Arm-only native code): street and house number of a point.
 */
public class StreetNumber {
    private String street;
    private String number;
    private com.amap.api.services.core.LatLonPoint latLonPoint;

    public String getStreet() { return street; }
    public String getNumber() { return number; }
    public com.amap.api.services.core.LatLonPoint getLatLonPoint() { return latLonPoint; }
}
