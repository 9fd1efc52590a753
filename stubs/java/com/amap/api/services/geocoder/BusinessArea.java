package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's BusinessArea (AMap search SDK; its served jar loads Arm-only native code): a business area near a point.
 */
public class BusinessArea {
    private String name;
    private com.amap.api.services.core.LatLonPoint centerPoint;

    public String getName() { return name; }
    public com.amap.api.services.core.LatLonPoint getCenterPoint() { return centerPoint; }
}
