/*
 * Ignores tilt and bearing, unlike the SDK, whose projection follows a rotated or tilted camera.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection (AMap map SDK; its served jar loads Arm-only native code): Web
 * Mercator with 256 px tiles, the camera target at the centre of the view.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(LatLng p, double size) {
        return (p.longitude + 180) / 360 * size;
    }

    static double worldY(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static LatLng fromWorld(double x, double y, double size) {
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(camera.zoom);
        return new Point((int) Math.round(worldX(latLng, size) - worldX(camera.target, size) + width / 2.0),
                (int) Math.round(worldY(latLng, size) - worldY(camera.target, size) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(camera.zoom);
        return fromWorld(worldX(camera.target, size) + point.x - width / 2.0, worldY(camera.target, size) + point.y - height / 2.0, size);
    }
}
