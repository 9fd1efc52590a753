/*
 * Builds camera updates by calling the adapter factory of the same name and wrapping each result
 * in CameraUpdate, so every method is a one-line delegation with its arguments passed through
 * unchanged.
 */
package com.wellaria.zenverex.map;

import android.graphics.Rect;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.LatLngBounds2;

public class CameraUpdateFactory2 {

    public static CameraUpdate newCameraPosition(CameraPosition2 cameraPosition) {
        return new CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdateFactory2.newCameraPosition(cameraPosition));
    }

    /**
     * Delegates to the adapter's newLatLngBoundsPadding with the same padding value.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds2 latLngBounds, int padding) {
        return new CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdateFactory2.newLatLngBoundsPadding(latLngBounds, padding));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdateFactory2.newLatLng(latLng));
    }

    public static CameraUpdate newLatLngZoom(LatLng latlng, float zoom) {
        return new CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdateFactory2.newLatLngZoom(latlng, zoom));
    }

    /**
     * Same delegation as newLatLngBounds, but passes a Rect instead of an int padding.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds2 bounds, Rect rect) {
        return new CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdateFactory2.newLatLngBoundsRect(bounds, rect));
    }
}
