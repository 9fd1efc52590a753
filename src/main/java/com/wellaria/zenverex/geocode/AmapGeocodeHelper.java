/*
 * Static helpers over the Amap geocoder types; as written, both format methods return an empty
 * string for any address, the query check returns false for every query, and applying a query to a
 * RegeocodeQuery2 leaves both untouched.
 */
package com.wellaria.zenverex.geocode;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.wellaria.zenverex.search.RegeocodeQuery2;

public class AmapGeocodeHelper {

    public static String formatAddress(GeocodeAddress address) {
        return "";
    }

    public static String formatAddressDetail(GeocodeAddress address) {
        return "";
    }

    public static boolean isRegeocodeQueryValid(RegeocodeQuery query) {
        return false;
    }

    public static void applyRegeocodeQuery(RegeocodeQuery query, RegeocodeQuery2 query2) {

    }
}
