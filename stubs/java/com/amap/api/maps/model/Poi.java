package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Poi (AMap map SDK; its served jar loads Arm-only native code): a named point.
 */
public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return (name == null || name.isEmpty() ? "" : name + " ") + (coordinate == null ? "?" : coordinate.latitude + "," + coordinate.longitude);
    }
}
