/*
 * Converts Baidu SDK location types into the app's own LatLng and MyLocation models by copying
 * fields, with no coordinate transformation, so values stay in whatever coordinate system the SDK
 * was set to. Each method maps null input to null output, and the list method builds on the
 * single-point one. Every return path closes the MethodTracerGlobalCache call opened at entry.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.MyLocationData;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wp.apm.evilMethod.trace.MethodTracerGlobalCache;

import java.util.ArrayList;
import java.util.List;

public class CoordinateConverter {
    public static LatLng toLatLng(com.baidu.mapapi.model.LatLng latLng) {
        MethodTracerGlobalCache.initAsyncTrace(4799169, "com.wellaria.zenverex.mapsdk.a.b.a");
        // A null point yields null rather than a default coordinate; for example, a Baidu
        // LatLng(31.2, 121.5) becomes an app LatLng(31.2, 121.5).
        if (latLng != null) {
            LatLng hllLatLng = new LatLng(latLng.latitude, latLng.longitude);
            MethodTracerGlobalCache.exitUtil(4799169, "com.wellaria.zenverex.mapsdk.a.b.a (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return hllLatLng;
        }
        MethodTracerGlobalCache.exitUtil(4799169, "com.wellaria.zenverex.mapsdk.a.b.a (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return null;
    }

    public static List<LatLng> toLatLngList(List<com.baidu.mapapi.model.LatLng> list) {
        MethodTracerGlobalCache.initAsyncTrace(4505694, "com.wellaria.zenverex.mapsdk.a.b.a");
        // A null list and an empty list both return null rather than an empty list, so callers
        // must null-check the result.
        if (list != null && !list.isEmpty()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (com.baidu.mapapi.model.LatLng latLng : list) {
                // Null elements are not skipped: toLatLng turns each one into a null entry, so the
                // output keeps the input's size and order.
                latLngs.add(toLatLng(latLng));
            }
            MethodTracerGlobalCache.exitUtil(4505694, "com.wellaria.zenverex.mapsdk.a.b.a (Ljava.util.List;)Ljava.util.List;");
            return latLngs;
        }
        MethodTracerGlobalCache.exitUtil(4505694, "com.wellaria.zenverex.mapsdk.a.b.a (Ljava.util.List;)Ljava.util.List;");
        return null;
    }

    public static MyLocation toMyLocation(MyLocationData myLocationData) {
        MethodTracerGlobalCache.initAsyncTrace(4524159, "com.wellaria.zenverex.mapsdk.a.b.a");
        if (myLocationData == null) {
            MethodTracerGlobalCache.exitUtil(4524159, "com.wellaria.zenverex.mapsdk.a.b.a (Lcom.baidu.mapapi.map.MyLocationData;)Lcom.wellaria.zenverex.map.model.MyLocation;");
            return null;
        }
        // Only latitude, longitude and direction are copied; other MyLocationData fields such as
        // accuracy and speed are dropped.
        MyLocation myLocation = new MyLocation(myLocationData.latitude, myLocationData.longitude, myLocationData.direction);
        MethodTracerGlobalCache.exitUtil(4524159, "com.wellaria.zenverex.mapsdk.a.b.a (Lcom.baidu.mapapi.map.MyLocationData;)Lcom.wellaria.zenverex.map.model.MyLocation;");
        return myLocation;
    }
}
