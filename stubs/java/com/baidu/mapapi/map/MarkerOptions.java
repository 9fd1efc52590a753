/*
 * Collects marker settings, but only some of them reach the created marker.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's MarkerOptions (Baidu map SDK, not served).
 */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    Bundle extraInfo;
    float alpha = 1f;
    float anchorX = 0.5f;
    float anchorY = 1f;
    float rotate;
    int zIndex;
    boolean visible = true;
    boolean draggable;
    boolean flat;
    boolean clickable = true;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions rotate(float rotate) { this.rotate = rotate; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }
    public MarkerOptions clickable(boolean clickable) { this.clickable = clickable; return this; }

    /**
     * Alpha, anchor, draggable, flat and clickable are not copied to the marker, so they have no
     * effect.
     */
    @Override
    Overlay create() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.title = title;
        marker.rotate = rotate;
        marker.extraInfo = extraInfo;
        marker.visible = visible;
        marker.zIndex = zIndex;
        return marker;
    }
}
