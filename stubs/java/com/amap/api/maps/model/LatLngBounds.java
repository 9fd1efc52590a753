package com.amap.api.maps.model;

/**
 * Stand-in for AMap's LatLngBounds (AMap map SDK; its served jar loads Arm-only native code).
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
