package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for AMap's Polyline (AMap map SDK; its served jar loads Arm-only native code).
 */
public class Polyline {
    private static int nextId;

    private final String id = "Polyline" + (++nextId);
    final PolylineOptions options;
    private final List<Object> overlays;

    public Polyline(PolylineOptions options, List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return options.points; }
    public void remove() { overlays.remove(this); }
}
