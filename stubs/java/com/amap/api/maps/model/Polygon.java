package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for AMap's Polygon (AMap map SDK; its served jar loads Arm-only native code).
 */
public class Polygon {
    final PolygonOptions options;
    private final List<Object> overlays;

    public Polygon(PolygonOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public List<LatLng> getPoints() { return options.points; }
    public void remove() { overlays.remove(this); }
}
