/*
 * Exposes an AMap polygon through PointListDelegate: clear removes it from the map, and getPoints
 * returns its vertices converted to app LatLng. A null polygon makes clear do nothing and makes
 * getPoints return null.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.model.Polygon;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PolygonWrapper implements PointListDelegate {

    public final Polygon polygon;

    public PolygonWrapper(Polygon polygon) {
        MethodTracer.enter(851522706, "com.wellaria.zenverex.mapsdk.a.o.<init>");
        this.polygon = polygon;
        MethodTracer.exit(851522706, "com.wellaria.zenverex.mapsdk.a.o.<init> (Lcom.amap.api.maps.model.Polygon;)V");
    }

    @Override
    public void clear() {
        MethodTracer.enter(804274676, "com.wellaria.zenverex.mapsdk.a.o.a");
        if (polygon != null) {
            // Takes the shape off the map while this wrapper keeps its reference.
            polygon.remove();
        }
        MethodTracer.exit(804274676, "com.wellaria.zenverex.mapsdk.a.o.a ()V");
    }

    @Override
    public List<LatLng> getPoints() {
        MethodTracer.enter(4857116, "com.wellaria.zenverex.mapsdk.a.o.g");
        List<LatLng> list = null;
        if (polygon != null) {
            // Goes through toLatLngList, so a polygon with no vertices gives null rather than an
            // empty list.
            list = MapModelConverter.toLatLngList(polygon.getPoints());
        }
        MethodTracer.exit(4857116, "com.wellaria.zenverex.mapsdk.a.o.g ()Ljava.util.List;");
        return list;
    }
}
