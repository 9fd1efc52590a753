/*
 * Adapts AMap's route search to the app's IRouteSearch interface, for driving routes only. The
 * constructor creates one RouteSearch bound to a single AMap listener. calculateDriveRoute
 * converts the app query and starts an asynchronous search. When AMap reports a drive result, that
 * listener converts the result code and route and passes them to every registered app listener.
 * Bus, walk and ride results are ignored.
 */
package com.wellaria.zenverex.navi.delegate;

import android.content.Context;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLRouteSearch;
import com.wellaria.zenverex.navi.convert.AmapConvertHll;
import com.wellaria.zenverex.navi.convert.HllConvertAmap;
import com.wellaria.zenverex.navi.interfaces.IRouteSearch;

import java.util.ArrayList;

public class AmapRouteSearchDelegate implements IRouteSearch {

    ////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////// 功能接口
    ////////////////////////////////////////////////////////////////

    public RouteSearch aRouteSearch;
    public RouteSearch.OnRouteSearchListener aSearchListener;
    /**
     * App listeners that receive every drive result; addRouteSearchListener keeps null and
     * duplicate entries out.
     */
    public ArrayList<HLLRouteSearch.OnRouteSearchListener> listeners = new ArrayList<>();


    public AmapRouteSearchDelegate(Context context) {
        aSearchListener = new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // With no listener registered, the result is dropped without being converted.
                if (CollectionUtil.isEmpty(listeners)) {
                    return;
                }
                for (HLLRouteSearch.OnRouteSearchListener listener : listeners) {
                    if (listener == null) {
                        continue;
                    }
                    // Conversion runs inside the loop, so it happens once per listener rather than
                    // once per result.
                    listener.onRouteSearchCompleted(
                            AmapConvertHll.convertErrorCode(rCode),
                            AmapConvertHll.convertDriveRouteResult(driveRouteResult));
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }

        };
        // The listener is attached right after the search object is created, so every later
        // calculateDriveRoute reports through it.
        aRouteSearch = new RouteSearch(context);
        aRouteSearch.setRouteSearchListener(aSearchListener);
    }

    @Override
    public void calculateDriveRoute(DriveRouteQuery hdrQuery) {
        // When aRouteSearch is null the query is skipped without any callback; the field is
        // public, so outside code can replace or clear it.
        if (aRouteSearch != null) {
            RouteSearch.DriveRouteQuery aQuery = HllConvertAmap.convertDriveRouteQuery(hdrQuery);
            aRouteSearch.calculateDriveRouteAsyn(aQuery);
        }
    }

    @Override
    public void addRouteSearchListener(HLLRouteSearch.OnRouteSearchListener hListener) {
        // Rejecting duplicates (by equals, via contains) keeps one listener from being called
        // twice for the same result.
        if (hListener == null || listeners.contains(hListener)) {
            return;
        }
        listeners.add(hListener);
    }

    @Override
    public void removeRouteSearchListener(HLLRouteSearch.OnRouteSearchListener hListener) {
        if (hListener == null) {
            return;
        }
        listeners.remove(hListener);
    }
}
