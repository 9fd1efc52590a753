package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PolylineOptions (AMap map SDK; its served jar loads Arm-only native code).
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    List<Integer> colorValues;
    float width = 10f;
    float zIndex;
    float transparency = 1f;
    boolean visible = true;
    boolean dottedLine;
    boolean useTexture;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> customTextureList;
    List<Integer> customTextureIndex;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions colorValues(List<Integer> colors) { this.colorValues = colors; return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions transparency(float transparency) { this.transparency = transparency; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions setDottedLine(boolean dotted) { this.dottedLine = dotted; return this; }
    public PolylineOptions setUseTexture(boolean useTexture) { this.useTexture = useTexture; return this; }
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { this.customTexture = texture; return this; }
    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) { this.customTextureList = textures; return this; }
    public PolylineOptions setCustomTextureIndex(List<Integer> indexes) { this.customTextureIndex = indexes; return this; }
}
