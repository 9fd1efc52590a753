/*
 * Exposes an AMap polyline through NamedPointListDelegate: clear removes it from the map,
 * getPoints returns its points as app LatLng, and getId returns a prefixed string id. A null
 * polyline makes clear do nothing and makes the other two return null.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.model.Polyline;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class PolylineWrapper implements NamedPointListDelegate {
    public final Polyline polyline;

    public PolylineWrapper(Polyline polyline) {
        MethodTracer.enter(4591977, "com.wellaria.zenverex.mapsdk.a.p.<init>");
        this.polyline = polyline;
        MethodTracer.exit(4591977, "com.wellaria.zenverex.mapsdk.a.p.<init> (Lcom.amap.api.maps.model.Polyline;)V");
    }

    @Override
    public void clear() {
        MethodTracer.enter(1691778357, "com.wellaria.zenverex.mapsdk.a.p.a");
        if (polyline != null){
            // Takes the line off the map while this wrapper keeps its reference.
            polyline.remove();
        }
        MethodTracer.exit(1691778357, "com.wellaria.zenverex.mapsdk.a.p.a ()V");
    }

    @Override
    public List<LatLng> getPoints() {
        MethodTracer.enter(4856389, "com.wellaria.zenverex.mapsdk.a.p.g");
        if (polyline != null){
            List<com.amap.api.maps.model.LatLng> points = polyline.getPoints();
            // Converted one element at a time rather than through toLatLngList, so a polyline with
            // no points gives an empty list instead of the null that PolygonWrapper returns.
            List<LatLng> retList = new ArrayList<>();
            for (com.amap.api.maps.model.LatLng latLng : points) {
                retList.add(MapModelConverter.toLatLng(latLng));
            }
            MethodTracer.exit(4856389, "com.wellaria.zenverex.mapsdk.a.p.g ()Ljava.util.List;");
            return retList;
        }
        // The exit call is repeated on the null path so the trace is closed on both returns.
        MethodTracer.exit(4856389, "com.wellaria.zenverex.mapsdk.a.p.g ()Ljava.util.List;");
        return null;
    }

    @Override
    public String getId() {
        MethodTracer.enter(4794544, "com.wellaria.zenverex.mapsdk.a.p.e");
        String str = null;
        if (polyline != null) {
            // Adds a fixed prefix to the SDK id, so for example an SDK id "p7" becomes
            // "amap_polyline_p7".
            str = "amap_polyline_" + polyline.getId();
        }
        MethodTracer.exit(4794544, "com.wellaria.zenverex.mapsdk.a.p.e ()Ljava.lang.String;");
        return str;
    }
}
