package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's PolygonOptions (Baidu map SDK, not served).
 */
public class PolygonOptions extends OverlayOptions {
    List<LatLng> points;
    int fillColor;
    Stroke stroke;
    int zIndex;
    boolean visible = true;
    boolean dottedStroke;

    public PolygonOptions points(List<LatLng> points) { this.points = points; return this; }
    public PolygonOptions fillColor(int color) { this.fillColor = color; return this; }
    public PolygonOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }
    public PolygonOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolygonOptions dottedStroke(boolean dotted) { this.dottedStroke = dotted; return this; }

    /**
     * Fill colour and stroke are dropped here, unlike the SDK, whose polygon keeps both.
     */
    @Override
    Overlay create() {
        Polygon polygon = new Polygon();
        polygon.points = points;
        polygon.visible = visible;
        polygon.zIndex = zIndex;
        return polygon;
    }
}
