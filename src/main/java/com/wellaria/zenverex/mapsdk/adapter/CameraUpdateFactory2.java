/*
 * Builds adapter CameraUpdate objects for five kinds of camera move, with one static method per
 * kind. Each method constructs a CameraUpdate with its fixed CameraUpdateType, copies its
 * arguments into the matching fields through chained setters and returns the result, leaving every
 * other field at its default. Arguments are stored as given, with no null or range checks. Each
 * body sits between MethodTracer begin and end calls that share that method's id.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Rect;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CameraUpdateFactory2 {

    /**
     * Only cameraPosition is set; center and bounds stay null and zoom stays 0.
     */
    public static CameraUpdate newCameraPosition(CameraPosition2 cameraPosition) {
        MethodTracer.begin(4817071, "com.wellaria.zenverex.mapsdk.a.g.a");

        final CameraUpdate update = new CameraUpdate(CameraUpdateType.CAMERA_POSITION);
        update.setCameraPosition(cameraPosition);

        MethodTracer.end(4817071, "com.wellaria.zenverex.mapsdk.a.g.a (Lcom.wellaria.zenverex.map.model.CameraPosition;)Lcom.wellaria.zenverex.mapsdk.a.f;");
        return update;
    }

    /**
     * Sets only center, so zoom stays 0 in the returned update.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        MethodTracer.begin(4821748, "com.wellaria.zenverex.mapsdk.a.g.a");

        final CameraUpdate update = new CameraUpdate(CameraUpdateType.LAT_LNG);
        update.setCenter(latLng);

        MethodTracer.end(4821748, "com.wellaria.zenverex.mapsdk.a.g.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.wellaria.zenverex.mapsdk.a.f;");
        return update;
    }

    /**
     * Example: newLatLngZoom(p, 15f) returns type LAT_LNG_ZOOM with center p and zoom 15, while
     * bounds stays null and padding stays 0.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        MethodTracer.begin(4865052, "com.wellaria.zenverex.mapsdk.a.g.a");

        final CameraUpdate update = new CameraUpdate(CameraUpdateType.LAT_LNG_ZOOM);
        update.setCenter(latLng);
        update.setZoom(zoom);
        MethodTracer.end(4865052, "com.wellaria.zenverex.mapsdk.a.g.a (Lcom.wellaria.zenverex.map.common.model.LatLng;F)Lcom.wellaria.zenverex.mapsdk.a.f;");
        return update;
    }

    /**
     * The int goes into padding while paddingRect stays null; newLatLngBoundsRect fills the
     * opposite field.
     */
    public static CameraUpdate newLatLngBoundsPadding(LatLngBounds2 bounds, int padding) {
        MethodTracer.begin(4787060, "com.wellaria.zenverex.mapsdk.a.g.a");

        final CameraUpdate update = new CameraUpdate(CameraUpdateType.BOUNDS_PADDING);
        update.setBounds(bounds)
                .setPadding(padding);

        MethodTracer.end(4787060, "com.wellaria.zenverex.mapsdk.a.g.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;I)Lcom.wellaria.zenverex.mapsdk.a.f;");
        return update;
    }

    /**
     * The Rect is stored by reference in paddingRect, so later changes to that Rect object show
     * through this update.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds2 bounds, Rect paddingRect) {
        MethodTracer.begin(1456312624, "com.wellaria.zenverex.mapsdk.a.g.a");

        final CameraUpdate update = new CameraUpdate(CameraUpdateType.BOUNDS_RECT);
        update.setBounds(bounds)
                .setPaddingRect(paddingRect);

        MethodTracer.end(1456312624, "com.wellaria.zenverex.mapsdk.a.g.a (Lcom.wellaria.zenverex.map.model.LatLngBounds;Landroid.graphics.Rect;)Lcom.wellaria.zenverex.mapsdk.a.f;");
        return update;
    }
}
