package com.wellaria.zenverex.navi.interfaces;

import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLRouteSearch;

/**
 * Driving route planning by one map SDK; results go to every registered listener.
 */
public interface IRouteSearch {
    void calculateDriveRoute(DriveRouteQuery query);

    void addRouteSearchListener(HLLRouteSearch.OnRouteSearchListener listener);

    void removeRouteSearchListener(HLLRouteSearch.OnRouteSearchListener listener);
}
