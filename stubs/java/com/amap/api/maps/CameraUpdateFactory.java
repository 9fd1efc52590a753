/*
 * Unlike the SDK, these updates treat the map as flat and north-up: tilt and bearing are copied
 * through but never enter the fits, scrolls or focus zooms.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's CameraUpdateFactory (AMap map SDK; its served jar loads Arm-only native
 * code): moves, zooms and fits computed with the stand-in's Web Mercator projection.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    /** Zooms keeping the geographic point under focus where it is on the screen. */
    public static CameraUpdate zoomBy(final float amount, final Point focus) {
        return new CameraUpdate((c, w, h) -> {
            if (focus == null) {
                return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
            }
            LatLng under = new Projection(c, w, h).fromScreenLocation(focus);
            double size = Projection.worldSize(c.zoom + amount);
            LatLng target = Projection.fromWorld(Projection.worldX(under, size) - (focus.x - w / 2.0),
                    Projection.worldY(under, size) - (focus.y - h / 2.0), size);
            return new CameraPosition(target, c.zoom + amount, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(
                new Projection(c, w, h).fromScreenLocation(new Point(Math.round(w / 2f + x), Math.round(h / 2f + y))), c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, c.tilt, bearing));
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom, tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((c, w, h) -> fit(c, bounds, width, height, padding, padding, padding, padding));
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate((c, w, h) -> fit(c, bounds, w, h, left, right, top, bottom));
    }

    /** The largest zoom at which the bounds fit inside the view less its padding, centred there. */
    private static CameraPosition fit(CameraPosition c, LatLngBounds b, int w, int h, int left, int right, int top, int bottom) {
        double unit = Projection.worldSize(0);
        double spanX = Math.abs(Projection.worldX(b.northeast, unit) - Projection.worldX(b.southwest, unit));
        double spanY = Math.abs(Projection.worldY(b.southwest, unit) - Projection.worldY(b.northeast, unit));
        double room = Math.min((w - left - right) / Math.max(spanX, 1e-9), (h - top - bottom) / Math.max(spanY, 1e-9));
        float zoom = (float) Math.max(3, Math.min(20, Math.log(Math.max(room, 1e-9)) / Math.log(2)));
        double size = Projection.worldSize(zoom);
        double cx = (Projection.worldX(b.southwest, size) + Projection.worldX(b.northeast, size)) / 2 - (left - right) / 2.0;
        double cy = (Projection.worldY(b.southwest, size) + Projection.worldY(b.northeast, size)) / 2 - (top - bottom) / 2.0;
        return new CameraPosition(Projection.fromWorld(cx, cy, size), zoom, c.tilt, c.bearing);
    }
}
