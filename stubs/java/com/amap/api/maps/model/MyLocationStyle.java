package com.amap.api.maps.model;

/**
 * Stand-in for AMap's MyLocationStyle (AMap map SDK; its served jar loads Arm-only native code):
 * how the blue dot is shown.
 */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    public int myLocationType = LOCATION_TYPE_SHOW;
    public BitmapDescriptor myLocationIcon;
    public int radiusFillColor;
    public int strokeColor;

    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.myLocationIcon = icon; return this; }
    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }
    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }
}
