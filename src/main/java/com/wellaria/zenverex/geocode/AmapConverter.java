/*
 * Converts this module's coordinate and reverse-geocode query types into their AMap search SDK
 * counterparts, for AmapGeocodeSearcher to send. toRegeocodeQuery uses toLatLonPoint for the query
 * centre, and both methods return null for null input.
 */
package com.wellaria.zenverex.geocode;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class AmapConverter {

    /**
     * Copies latitude, then longitude, into a new LatLonPoint. A null LatLng gives null rather
     * than an exception.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        MethodTracer.begin(4548261, "com.wellaria.zenverex.searchsdk.a.c.a");
        if (latLng == null) {
            MethodTracer.end(4548261, "com.wellaria.zenverex.searchsdk.a.c.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.services.core.LatLonPoint;");
            return null;
        }
        LatLonPoint latLonPoint = new LatLonPoint(latLng.getLatitude(), latLng.getLongitude());
        MethodTracer.end(4548261, "com.wellaria.zenverex.searchsdk.a.c.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.services.core.LatLonPoint;");
        return latLonPoint;
    }

    public static RegeocodeQuery toRegeocodeQuery(RegeocodeQuery2 regeocodeQuery2) {
        MethodTracer.begin(240705360, "com.wellaria.zenverex.searchsdk.a.c.a");
        if (regeocodeQuery2 == null) {
            MethodTracer.end(240705360, "com.wellaria.zenverex.searchsdk.a.c.a (Lcom.wellaria.zenverex.search.RegeocodeQuery;)Lcom.amap.api.services.geocoder.RegeocodeQuery;");
            return null;
        }
        // The point goes through toLatLonPoint, so a query with no point yields an AMap query with
        // a null centre. The radius is passed on as read.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(toLatLonPoint(regeocodeQuery2.getPoint()), regeocodeQuery2.getRadius(), null);
        // Further settings from the source query are applied to the query built above by
        // AmapGeocodeHelper before it is returned.
        AmapGeocodeHelper.applyRegeocodeQuery(regeocodeQuery, regeocodeQuery2);
        MethodTracer.end(240705360, "com.wellaria.zenverex.searchsdk.a.c.a (Lcom.wellaria.zenverex.search.RegeocodeQuery;)Lcom.amap.api.services.geocoder.RegeocodeQuery;");
        return regeocodeQuery;
    }
}
