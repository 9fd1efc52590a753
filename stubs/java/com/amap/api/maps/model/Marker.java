package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Marker (AMap map SDK; its served jar loads Arm-only native code): a marker on
 * the map, holding its options; removing it takes it off the map.
 */
public class Marker {
    private static int nextId;

    private final String id = "Marker" + (++nextId);
    final MarkerOptions options;
    final java.util.List<Object> overlays;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, java.util.List<Object> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return options.getPosition(); }
    public void setPosition(LatLng position) { options.position(position); }
    public void setIcon(BitmapDescriptor icon) { options.icon(icon); }
    public void setRotateAngle(float angle) { options.rotateAngle(angle); }
    public void setVisible(boolean visible) { options.visible(visible); }
    public boolean isVisible() { return options.isVisible(); }
    public String getTitle() { return options.getTitle(); }
    public MarkerOptions getOptions() { return options; }

    /** Draws this marker above the others: the highest z-index plus one. */
    public void setToTop() {
        float top = options.getZIndex();
        for (Object o : overlays) {
            if (o instanceof Marker && o != this) {
                top = Math.max(top, ((Marker) o).options.getZIndex() + 1);
            }
        }
        options.zIndex(top);
    }

    public void showInfoWindow() { infoWindowShown = options.isInfoWindowEnable(); }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { overlays.remove(this); }
}
