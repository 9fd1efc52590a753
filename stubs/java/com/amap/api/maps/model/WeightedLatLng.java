package com.amap.api.maps.model;

/**
 * Stand-in for AMap's WeightedLatLng (AMap map SDK; its served jar loads Arm-only native code): a
 * heat map point and its weight.
 */
public class WeightedLatLng {
    public final LatLng latLng;
    public final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
