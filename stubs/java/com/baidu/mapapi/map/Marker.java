package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's Marker (Baidu map SDK, not served).
 */
public class Marker extends Overlay {
    private static int nextId;

    private final String id = String.valueOf(++nextId);
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float rotate;
    boolean infoWindowEnabled = true;
    InfoWindow infoWindow;

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }

    /** Moves the marker and the info window it shows with it. */
    public void setPositionWithInfoWindow(LatLng position) {
        this.position = position;
        if (infoWindow != null) {
            infoWindow.position = position;
        }
    }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setRotate(float rotate) { this.rotate = rotate; }
    public boolean isInfoWindowEnabled() { return infoWindowEnabled; }
    public void showInfoWindow(InfoWindow infoWindow) { this.infoWindow = infoWindow; }
    public void hideInfoWindow() { this.infoWindow = null; }
    public InfoWindow getInfoWindow() { return infoWindow; }

    /** Draws this marker above the others on its map. */
    public void setToTop() {
        if (owner != null) {
            for (Overlay o : owner) {
                zIndex = Math.max(zIndex, o.zIndex + (o == this ? 0 : 1));
            }
        }
    }
}
