package com.wellaria.zenverex.navi;

import android.os.Bundle;

import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;

import java.util.List;

/**
 * What the in-app navigation screen opens with: ends, stops, vehicle, route strategy, page
 * (1 route preview, else navigation) and extras.
 */
public class HLLNaviActivityParams {
    private NaviPoi start;
    private NaviPoi end;
    private List<NaviPoi> wayPoints;
    private CarInfo carInfo;
    private int routeStrategy;
    private int showType;
    private Bundle bundle;

    public NaviPoi getStart() {
        return start;
    }

    public NaviPoi getEnd() {
        return end;
    }

    public List<NaviPoi> getWayPoints() {
        return wayPoints;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }

    public int getShowType() {
        return showType;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
