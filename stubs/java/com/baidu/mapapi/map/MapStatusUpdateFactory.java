/*
 * Each update is a function of the current status and the view size, run only when the map applies
 * it.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for Baidu's MapStatusUpdateFactory (Baidu map SDK, not served): moves, zooms and fits
 * computed with the stand-in's projection.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(status.target == null ? c.target : status.target,
                status.zoom < 0 ? c.zoom : status.zoom, status.rotate, status.overlook));
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(target, c.zoom, c.rotate, c.overlook));
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(target, zoom, c.rotate, c.overlook));
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(c.target, zoom, c.rotate, c.overlook));
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(c.target, c.zoom + amount, c.rotate, c.overlook));
    }

    /** Zooms keeping the point under focus where it is on the screen. */
    public static MapStatusUpdate zoomBy(final float amount, final Point focus) {
        return new MapStatusUpdate((c, w, h) -> {
            LatLng under = new Projection(c, w, h).fromScreenLocation(focus);
            double s = Projection.size(c.zoom + amount);
            return new MapStatus(Projection.at(Projection.x(under, s) - (focus.x - w / 2.0), Projection.y(under, s) - (focus.y - h / 2.0), s),
                    c.zoom + amount, c.rotate, c.overlook);
        });
    }

    public static MapStatusUpdate scrollBy(final int x, final int y) {
        return new MapStatusUpdate((c, w, h) -> new MapStatus(new Projection(c, w, h).fromScreenLocation(new Point(w / 2 + x, h / 2 + y)),
                c.zoom, c.rotate, c.overlook));
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate((c, w, h) -> fit(c, bounds, width, height, 0, 0, 0, 0));
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int left, final int top, final int right, final int bottom) {
        return new MapStatusUpdate((c, w, h) -> fit(c, bounds, w, h, left, top, right, bottom));
    }

    /**
     * Zoom is clamped here to a fixed 4 to 21, before the map applies its own zoom limits.
     */
    private static MapStatus fit(MapStatus c, LatLngBounds b, int w, int h, int left, int top, int right, int bottom) {
        double unit = Projection.size(0);
        double spanX = Math.abs(Projection.x(b.northeast, unit) - Projection.x(b.southwest, unit));
        double spanY = Math.abs(Projection.y(b.southwest, unit) - Projection.y(b.northeast, unit));
        double room = Math.min((w - left - right) / Math.max(spanX, 1e-9), (h - top - bottom) / Math.max(spanY, 1e-9));
        float zoom = (float) Math.max(4, Math.min(21, Math.log(Math.max(room, 1e-9)) / Math.log(2)));
        double s = Projection.size(zoom);
        double cx = (Projection.x(b.southwest, s) + Projection.x(b.northeast, s)) / 2 - (left - right) / 2.0;
        double cy = (Projection.y(b.southwest, s) + Projection.y(b.northeast, s)) / 2 - (top - bottom) / 2.0;
        return new MapStatus(Projection.at(cx, cy, s), zoom, c.rotate, c.overlook);
    }
}
