package com.wellaria.zenverex.navi;

import android.content.Context;

import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.navi.core.RouteSearchFactory;
import com.wellaria.zenverex.navi.interfaces.IRouteSearch;
import com.wellaria.zenverex.navi.model.RouteResult;

/**
 * Driving route planning through the SDK of the given map type. errorCode 0 is success, 1 a
 * network failure, 2 no route or a server error, 4 a bad query, 6 anything else.
 */
public class HLLRouteSearch {

    public interface OnRouteSearchListener {
        void onRouteSearchCompleted(int errorCode, RouteResult result);
    }

    private final IRouteSearch routeSearch;

    public HLLRouteSearch(MapType mapType, Context context) {
        routeSearch = RouteSearchFactory.createRouteSearch(mapType, context);
    }

    public void calculateDriveRoute(DriveRouteQuery query) {
        routeSearch.calculateDriveRoute(query);
    }

    public void addRouteSearchListener(OnRouteSearchListener listener) {
        routeSearch.addRouteSearchListener(listener);
    }

    public void removeRouteSearchListener(OnRouteSearchListener listener) {
        routeSearch.removeRouteSearchListener(listener);
    }
}
