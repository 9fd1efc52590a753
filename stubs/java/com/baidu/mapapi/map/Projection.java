package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's Projection (Baidu map SDK, not served): Web Mercator with 256 px tiles,
 * the status target at the centre of the view.
 */
public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double size(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(LatLng p, double size) {
        return (p.longitude + 180) / 360 * size;
    }

    static double y(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static LatLng at(double x, double y, double size) {
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }

    /**
     * The status rotate and overlook are never used, so a rotated or tilted map converts as if
     * flat and north-up, unlike the SDK.
     */
    public Point toScreenLocation(LatLng p) {
        double s = size(status.zoom);
        return new Point((int) Math.round(x(p, s) - x(status.target, s) + width / 2.0), (int) Math.round(y(p, s) - y(status.target, s) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = size(status.zoom);
        return at(x(status.target, s) + p.x - width / 2.0, y(status.target, s) + p.y - height / 2.0, s);
    }
}
