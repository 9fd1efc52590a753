/*
 * Carries one camera move request as a plain mutable object. The CameraUpdateType given to the
 * constructor names the kind of move, and only the fields that kind uses get filled.
 * CameraUpdateFactory2 creates each instance and sets the fields through chained setters: for
 * example, LAT_LNG_ZOOM sets center and zoom, and BOUNDS_RECT sets bounds and paddingRect. Any
 * field a factory method leaves alone keeps its Java default, which is null for objects and 0 for
 * numbers.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Point;
import android.graphics.Rect;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CameraUpdate {
    /**
     * Set once by the constructor and has no setter, though as a public field it can still be
     * reassigned directly.
     */
    public CameraUpdateType type;
    public CameraPosition2 cameraPosition;
    public LatLng center;
    public LatLngBounds2 bounds;
    /**
     * rotation, overlook, viewWidth, viewHeight, screenPoint, offsetX, offsetY and angle have
     * getters but no setters in this class, so they change only by direct assignment and otherwise
     * stay 0 or null.
     */
    public float rotation;
    public float overlook;
    public int viewWidth;
    public int viewHeight;
    public int padding;
    public Rect paddingRect;
    public Point screenPoint;
    public float offsetX;
    public float offsetY;
    public float zoom;
    public float angle;

    /**
     * Only the type is stored here; the MethodTracer begin and end calls share one id and bracket
     * the assignment.
     */
    public CameraUpdate(CameraUpdateType type) {
        MethodTracer.begin(2024394875, "com.wellaria.zenverex.mapsdk.a.f.<init>");

        this.type = type;

        MethodTracer.end(2024394875, "com.wellaria.zenverex.mapsdk.a.f.<init> (Lcom.wellaria.zenverex.mapsdk.a.e;)V");
    }

    public CameraUpdateType getType() {
        return type;
    }

    /**
     * Each setter returns this so calls can chain, as in setBounds(b).setPadding(16) in the
     * factory.
     */
    public CameraUpdate setCameraPosition(CameraPosition2 cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public CameraPosition2 getCameraPosition() {
        return cameraPosition;
    }

    public LatLng getCenter() {
        return center;
    }

    public LatLngBounds2 getBounds() {
        return bounds;
    }

    public float getRotation() {
        return rotation;
    }

    public float getOverlook() {
        return overlook;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getPadding() {
        return padding;
    }

    public Rect getPaddingRect() {
        return paddingRect;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getZoom() {
        return zoom;
    }

    public CameraUpdate setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraUpdate setCenter(LatLng center) {
        this.center = center;
        return this;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public Point getScreenPoint() {
        return screenPoint;
    }

    public CameraUpdate setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public CameraUpdate setBounds(LatLngBounds2 bounds) {
        this.bounds = bounds;
        return this;
    }

    public CameraUpdate setPaddingRect(Rect paddingRect) {
        this.paddingRect = paddingRect;
        return this;
    }

    public float getAngle() {
        return angle;
    }
}
