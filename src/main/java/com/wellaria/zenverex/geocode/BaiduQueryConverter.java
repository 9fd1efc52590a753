/*
 * Converts this module's coordinates and reverse-geocode queries into Baidu search SDK types.
 * toReverseGeoCodeOption uses toBaiduLatLng for the query centre, and both return null for null
 * input.
 */
package com.wellaria.zenverex.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class BaiduQueryConverter {

    public static LatLng toBaiduLatLng(com.wellaria.zenverex.map.common.model.LatLng latLng) {
        MethodTracer.begin(4476405, "com.wellaria.zenverex.searchsdk.a.d.a");
        if (latLng != null) {
            // Latitude and longitude are copied as they are, with no conversion between coordinate
            // systems.
            LatLng baiduLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
            MethodTracer.end(4476405, "com.wellaria.zenverex.searchsdk.a.d.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.baidu.mapapi.model.LatLng;");
            return baiduLatLng;
        }
        MethodTracer.end(4476405, "com.wellaria.zenverex.searchsdk.a.d.a (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.baidu.mapapi.model.LatLng;");
        return null;
    }

    public static ReverseGeoCodeOption toReverseGeoCodeOption(RegeocodeQuery2 regeocodeQuery2) {
        MethodTracer.begin(4319505, "com.wellaria.zenverex.searchsdk.a.d.a");
        if (regeocodeQuery2 == null) {
            MethodTracer.end(4319505, "com.wellaria.zenverex.searchsdk.a.d.a (Lcom.wellaria.zenverex.search.RegeocodeQuery;)Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeOption;");
            return null;
        }
        // A missing point becomes a null location. The radius is cast to int, which drops any
        // fraction, so 150.9 becomes 150 and any radius below 1 becomes 0.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(toBaiduLatLng(regeocodeQuery2.getPoint())).radius((int) regeocodeQuery2.getRadius());
        MethodTracer.end(4319505, "com.wellaria.zenverex.searchsdk.a.d.a (Lcom.wellaria.zenverex.search.RegeocodeQuery;)Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeOption;");
        return option;
    }
}
