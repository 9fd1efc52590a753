/*
 * Carries what the in-app navigation screen opens with. It is filled by chaining start, end and
 * carInfo, each of which stores its argument and returns the same instance, and it is read back
 * through the getters.
 */
package com.wellaria.zenverex.navi;

import android.os.Bundle;

import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;

import java.util.List;

/**
 * What the in-app navigation screen opens with: ends, stops, vehicle, route strategy, page
 * (1 route preview, else navigation) and extras. Setters chain.
 */
public class HLLNaviActivityParams {
    private NaviPoi start;
    private NaviPoi end;
    private List<NaviPoi> wayPoints;
    private CarInfo carInfo;
    private int routeStrategy;
    private int showType;
    private Bundle bundle;

    /**
     * Stores the point as given. A NaviPoi's routing point is its first coordinate, so one built
     * with a null or empty list yields no point.
     */
    public HLLNaviActivityParams start(NaviPoi start) {
        this.start = start;
        return this;
    }

    public HLLNaviActivityParams end(NaviPoi end) {
        this.end = end;
        return this;
    }

    public HLLNaviActivityParams carInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        return this;
    }

    public NaviPoi getStart() {
        return start;
    }

    public NaviPoi getEnd() {
        return end;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in these params.
     */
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
