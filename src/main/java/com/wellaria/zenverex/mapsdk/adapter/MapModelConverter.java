/*
 * Copies AMap SDK model objects, namely coordinates, coordinate lists, device locations, camera
 * positions, bitmaps and marker options, into the app's own map model types. Every converter is
 * static and keeps no state, and toMarkerOptions reuses toLatLng and toBitmapDescriptor for its
 * nested fields. Null input yields null for each converter except toCameraPosition, which returns
 * an empty CameraPosition2. Each return path closes the tracer entry opened at the start.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.location.Location;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class MapModelConverter {

    /**
     * Copies latitude and longitude into a new app LatLng; null input gives null.
     */
    public static LatLng toLatLng(com.amap.api.maps.model.LatLng src) {
        MethodTracer.enter(4511103, "com.wellaria.zenverex.mapsdk.a.a.a");
        if (src != null) {
            LatLng latLng = new LatLng(src.latitude, src.longitude);
            MethodTracer.exit(4511103, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return latLng;
        }
        // Every return path calls exit with the enter id, so the trace stays balanced.
        MethodTracer.exit(4511103, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return null;
    }

    public static List<LatLng> toLatLngList(List<com.amap.api.maps.model.LatLng> list) {
        MethodTracer.enter(4511284, "com.wellaria.zenverex.mapsdk.a.a.a");
        // A null list and an empty list both give null, not an empty list; for example 0 points
        // give null while 2 points give a 2-element ArrayList in the same order.
        if (list != null && !list.isEmpty()) {
            List<LatLng> latLng2PointList = new ArrayList<>();
            for (com.amap.api.maps.model.LatLng amapLatLng : list) {
                // A null element converts to null and is still added, so the output is as long as
                // the input.
                latLng2PointList.add(toLatLng(amapLatLng));
            }
            MethodTracer.exit(4511284, "com.wellaria.zenverex.mapsdk.a.a.a (Ljava.util.List;)Ljava.util.List;");
            return latLng2PointList;
        }
        MethodTracer.exit(4511284, "com.wellaria.zenverex.mapsdk.a.a.a (Ljava.util.List;)Ljava.util.List;");
        return null;
    }

    public static MyLocation toMyLocation(Location src) {
        MethodTracer.enter(4847974, "com.wellaria.zenverex.mapsdk.a.a.a");
        if (src == null) {
            MethodTracer.exit(4847974, "com.wellaria.zenverex.mapsdk.a.a.a (Landroid.location.Location;)Lcom.wellaria.zenverex.map.model.MyLocation;");
            return null;
        }
        // Only latitude, longitude and bearing are carried over; other Location fields such as
        // accuracy, altitude or time are dropped.
        MyLocation ll = new MyLocation(src.getLatitude(), src.getLongitude(), src.getBearing());
        MethodTracer.exit(4847974, "com.wellaria.zenverex.mapsdk.a.a.a (Landroid.location.Location;)Lcom.wellaria.zenverex.map.model.MyLocation;");
        return ll;
    }

    public static CameraPosition2 toCameraPosition(CameraPosition src) {
        MethodTracer.enter(4840533, "com.wellaria.zenverex.mapsdk.a.a.a");
        // Built before the null check, so callers always receive an object; with null input it
        // keeps whatever defaults CameraPosition2 starts with.
        CameraPosition2 target = new CameraPosition2();
        if (src != null) {
            target.setBearing(src.bearing);
            target.setTilt(src.tilt);
            target.setZoom(src.zoom);
            // The SDK camera's target may be null, in which case the copy's target is left unset.
            if (src.target != null) {
                target.setTarget(new LatLng(src.target.latitude, src.target.longitude));
            }
        }
        MethodTracer.exit(4840533, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.CameraPosition;)Lcom.wellaria.zenverex.map.model.CameraPosition;");
        return target;
    }

    public static BitmapDescriptor2 toBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        MethodTracer.enter(1737753987, "com.wellaria.zenverex.mapsdk.a.a.a");
        if (bitmapDescriptor == null) {
            MethodTracer.exit(1737753987, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.BitmapDescriptor;)Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
            return null;
        }
        // The app descriptor is rebuilt from the SDK descriptor's Bitmap through
        // BitmapDescriptorFactory2.
        BitmapDescriptor2 fromBitmap = BitmapDescriptorFactory2.fromBitmap(bitmapDescriptor.getBitmap());
        MethodTracer.exit(1737753987, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.BitmapDescriptor;)Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return fromBitmap;
    }

    public static MarkerOptions2 toMarkerOptions(MarkerOptions options) {
        MethodTracer.enter(4475793, "com.wellaria.zenverex.mapsdk.a.a.a");
        if (options == null) {
            MethodTracer.exit(4475793, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.MarkerOptions;)Lcom.wellaria.zenverex.map.model.MarkerOptions;");
            return null;
        }
        MarkerOptions2 target = new MarkerOptions2();
        // Each setter returns the MarkerOptions2, which allows the chain. The icon and position go
        // through the converters above, so a null icon or position stays null. The rotate angle
        // becomes rotation, and the info window offsets X and Y become the pixel offset.
        target.setAlpha(options.getAlpha())
                .setAnchor(options.getAnchorU(), options.getAnchorV())
                .setDraggable(options.isDraggable())
                .setIcon(toBitmapDescriptor(options.getIcon()))
                .setPosition(toLatLng(options.getPosition()))
                .setRotation(options.getRotateAngle())
                .setFlat(options.isFlat())
                .setPixelOffset(options.getInfoWindowOffsetX(), options.getInfoWindowOffsetY())
                .setVisible(options.isVisible())
                .setZIndex(options.getZIndex())
                .setTitle(options.getTitle())
                .setSnippet(options.getSnippet());
        MethodTracer.exit(4475793, "com.wellaria.zenverex.mapsdk.a.a.a (Lcom.amap.api.maps.model.MarkerOptions;)Lcom.wellaria.zenverex.map.model.MarkerOptions;");
        return target;
    }
}
