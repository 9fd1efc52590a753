package com.amap.api.maps.model;

/**
 * Stand-in for AMap's CameraPosition (AMap map SDK; its served jar loads Arm-only native code):
 * where the camera looks, its zoom, its rotation (bearing) and its tilt.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;
    public final float tilt;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
