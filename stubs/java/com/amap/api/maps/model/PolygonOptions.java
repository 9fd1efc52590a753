package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PolygonOptions (AMap map SDK; its served jar loads Arm-only native code).
 */
public class PolygonOptions {
    List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10f;
    int strokeColor;
    int fillColor;
    float zIndex;
    boolean visible = true;

    public PolygonOptions setPoints(List<LatLng> points) { this.points = points == null ? new ArrayList<LatLng>() : points; return this; }
    public PolygonOptions strokeWidth(float width) { this.strokeWidth = width; return this; }
    public PolygonOptions strokeColor(int color) { this.strokeColor = color; return this; }
    public PolygonOptions fillColor(int color) { this.fillColor = color; return this; }
    public PolygonOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }
}
