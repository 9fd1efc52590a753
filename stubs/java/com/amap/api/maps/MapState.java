/*
 * Keeps only the camera; overlays and settings do not survive.
 */
package com.amap.api.maps;

import android.os.Bundle;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Part of the AMap stand-in: the camera kept in a map view's saved state.
 */
final class MapState {
    static void save(AMap map, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        CameraPosition c = map.getCameraPosition();
        bundle.putDoubleArray("amap_camera", new double[]{c.target.latitude, c.target.longitude, c.zoom, c.bearing, c.tilt});
    }

    static void restore(AMap map, Bundle bundle) {
        double[] c = bundle == null ? null : bundle.getDoubleArray("amap_camera");
        if (c != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[4], (float) c[3])));
        }
    }
}
