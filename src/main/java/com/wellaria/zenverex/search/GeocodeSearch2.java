/*
 * One GeocodeSearcher is chosen in the constructor and every later call is forwarded to it:
 * listener registration, reverse geocoding and teardown. Results come back through
 * OnGeocodeSearchListener, whose two callbacks each pair a result with a SearchErrCode.
 */
package com.wellaria.zenverex.search;

import android.content.Context;

import com.wellaria.zenverex.geocode.AmapGeocodeSearcher;
import com.wellaria.zenverex.geocode.BaiduGeocodeSearcher;
import com.wellaria.zenverex.geocode.GeocodeSearcher;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

/**
 * Geocoding through the SDK of the given map type: Baidu's GeoCoder or AMap's GeocodeSearch.
 */
public class GeocodeSearch2 {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult2 result, SearchErrCode errCode);

        void onGeocodeSearched(GeocodeResult2 result, SearchErrCode errCode);
    }

    private final GeocodeSearcher searcher;

    public GeocodeSearch2(Context context, MapType mapType) {
        // Only MAP_TYPE_GD selects the AMap searcher; any other map type, null included, gets the
        // Baidu one.
        searcher = mapType == MapType.MAP_TYPE_GD ? new AmapGeocodeSearcher(context) : new BaiduGeocodeSearcher(context);
    }

    public void addOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        searcher.addGeocodeListener(listener);
    }

    public void removeOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        searcher.removeGeocodeListener(listener);
    }

    /**
     * Returns nothing, so callers see the result only through listeners added with
     * addOnGeocodeSearchListener.
     */
    public void getFromLocationAsync(RegeocodeQuery2 query) {
        searcher.reverseGeocode(query);
    }

    public void destroy() {
        searcher.destroy();
    }
}
