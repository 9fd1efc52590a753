package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's PolylineOptions (Baidu map SDK, not served).
 */
public class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int color;
    int width = 5;
    int zIndex;
    boolean visible = true;
    boolean dottedLine;
    List<Integer> colorsValues;
    List<Integer> textureIndex;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> customTextureList;

    public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(float width) { this.width = Math.round(width); return this; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions dottedLine(boolean dotted) { this.dottedLine = dotted; return this; }
    public PolylineOptions colorsValues(List<Integer> colors) { this.colorsValues = colors; return this; }
    public PolylineOptions textureIndex(List<Integer> indexes) { this.textureIndex = indexes; return this; }
    public PolylineOptions customTexture(BitmapDescriptor texture) { this.customTexture = texture; return this; }
    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) { this.customTextureList = textures; return this; }

    /**
     * Colour, width, dotted line and textures are dropped here, unlike the SDK, whose polyline
     * keeps and draws them.
     */
    @Override
    Overlay create() {
        Polyline polyline = new Polyline();
        polyline.points = points;
        polyline.visible = visible;
        polyline.zIndex = zIndex;
        return polyline;
    }
}
