/*
 * Adapts Baidu's route planning to IRouteSearch, for driving routes only. Each calculateDriveRoute
 * call creates its own RoutePlanSearch and an inner result listener that holds it. When the
 * driving result arrives, that listener destroys the search. It then converts the result and error
 * code once and passes them to every listener in the shared list. Other route kinds are ignored,
 * and the constructor does no setup.
 */
package com.wellaria.zenverex.navi.delegate;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLRouteSearch;
import com.wellaria.zenverex.navi.convert.BmapConvertHll;
import com.wellaria.zenverex.navi.convert.HllConvertBmap;
import com.wellaria.zenverex.navi.interfaces.IRouteSearch;
import com.wellaria.zenverex.navi.model.RouteResult;

import java.util.concurrent.CopyOnWriteArrayList;

public class BmapRouteSearchDelegate implements IRouteSearch {

    /**
     * Copy-on-write lets listeners be added or removed while a result is being delivered. The
     * delivery loop iterates a snapshot taken when it starts, so such changes apply from the next
     * result.
     */
    public CopyOnWriteArrayList<HLLRouteSearch.OnRouteSearchListener> listeners = new CopyOnWriteArrayList<>();

    public BmapRouteSearchDelegate() {

    }

    @Override
    public void calculateDriveRoute(DriveRouteQuery hdrQuery) {
        // The delegate keeps no reference to this instance. Only the listener created next holds
        // it, and the listener destroys it when the driving result arrives.
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new GetRoutePlanResultListenerImpl(mSearch, hdrQuery);
        // The listener is set before drivingSearch starts, so the result has a receiver.
        mSearch.setOnGetRoutePlanResultListener(listener);
        mSearch.drivingSearch(HllConvertBmap.convertDriveQuery(hdrQuery));
    }

    @Override
    public void addRouteSearchListener(HLLRouteSearch.OnRouteSearchListener hListener) {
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


    /**
     * Ties one request's search object to its result so that object can be destroyed then. As an
     * inner class it reads the outer delegate's listeners list.
     */
    public class GetRoutePlanResultListenerImpl implements OnGetRoutePlanResultListener {

        public RoutePlanSearch routePlanSearch;
        public DriveRouteQuery driveQuery;

        public GetRoutePlanResultListenerImpl(RoutePlanSearch routePlanSearch, DriveRouteQuery q) {
            this.routePlanSearch = routePlanSearch;
            this.driveQuery = q;
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            // 每次检索单独创建，结果返回后即释放
            if (routePlanSearch != null) {
                // Destroyed before the listener check, so the search is freed even when nobody is
                // listening.
                routePlanSearch.destroy();
            }

            if (CollectionUtil.isEmpty(listeners)) {
                return;
            }

            // Converted once; all listeners share the same result object and error code.
            RouteResult result = BmapConvertHll.convertRouteResult(drivingRouteResult);
            int errCode = BmapConvertHll.convertRouteSearchErrorCode(drivingRouteResult);
            for (HLLRouteSearch.OnRouteSearchListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onRouteSearchCompleted(errCode, result);
            }
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }
}
