package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's MyLocationConfiguration (Baidu map SDK, not served): how the blue dot is
 * shown.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;
    public final int accuracyCircleFillColor;
    public final int accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker, int fillColor, int strokeColor) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = fillColor;
        this.accuracyCircleStrokeColor = strokeColor;
    }
}
