/*
 * Converts between screen pixels and map coordinates by handing each request to the projection of
 * a wrapped AMap and translating between the app's LatLng and the SDK's LatLng. A null map makes
 * both directions return null without calling the SDK, and each method closes its tracer entry
 * before returning.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class AMapProjectionWrapper implements ProjectionDelegate {

    /**
     * May be null; both conversions check it before asking for a projection.
     */
    public final AMap map;

    public AMapProjectionWrapper(AMap map) {
        MethodTracer.enter(4859783, "com.wellaria.zenverex.mapsdk.a.q.<init>");
        this.map = map;
        MethodTracer.exit(4859783, "com.wellaria.zenverex.mapsdk.a.q.<init> (Lcom.amap.api.maps.AMap;)V");
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        MethodTracer.enter(4824814, "com.wellaria.zenverex.mapsdk.a.q.a");
        // Stays null when there is no map, and the projection is fetched anew on each call rather
        // than cached.
        LatLng latlng = null;
        if (map != null) {
            // The SDK hands back its own LatLng, which MapModelConverter.toLatLng copies into the
            // app type, so a null result from the SDK stays null.
            latlng = MapModelConverter.toLatLng(map.getProjection()
                    .fromScreenLocation(point));
        }
        MethodTracer.exit(4824814, "com.wellaria.zenverex.mapsdk.a.q.a (Landroid.graphics.Point;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return latlng;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        MethodTracer.enter(4583964, "com.wellaria.zenverex.mapsdk.a.q.a");
        Point screenPoint = null;
        if (map != null) {
            // The app LatLng is turned into the SDK type by AmapModelConverter before projecting,
            // so a null map gives a null Point.
            screenPoint = map.getProjection().toScreenLocation(AmapModelConverter.toAmapLatLng(latLng));
        }
        MethodTracer.exit(4583964, "com.wellaria.zenverex.mapsdk.a.q.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Landroid.graphics.Point;");
        return screenPoint;
    }
}
