package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's RegeocodeQuery (AMap search SDK; its served jar loads Arm-only native code): point, POI radius in metres and coordinate type.
 */
public class RegeocodeQuery {
    private com.amap.api.services.core.LatLonPoint point;
    private float radius;
    private String latLonType;

    public com.amap.api.services.core.LatLonPoint getPoint() { return point; }
    public float getRadius() { return radius; }
    public String getLatLonType() { return latLonType; }

    public RegeocodeQuery(com.amap.api.services.core.LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
