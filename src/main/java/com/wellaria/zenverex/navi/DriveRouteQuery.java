/*
 * Bundles one driving route request. Start and end are fixed at construction, the stops list may
 * be null, and the strategy array exists only after setStrategy is called.
 */
package com.wellaria.zenverex.navi;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.navi.model.NaviPoi;

import java.util.List;

/**
 * A driving route request: start, end, optional stops, and the strategy flags
 * {avoid congestion, avoid highways, avoid tolls, prefer highways}.
 */
public class DriveRouteQuery {
    private final NaviPoi from;
    private final NaviPoi to;
    private final List<NaviPoi> wayPoints;
    /**
     * strategy stays null until setStrategy runs, so readers of getStrategy must handle null.
     */
    private boolean[] strategy;
    /**
     * avoidPolygon, avoidRoad, exclude and useFerry have no setter in this class, so they stay
     * null and false as constructed.
     */
    private List<List<LatLng>> avoidPolygon;
    private String avoidRoad;
    private String exclude;
    private boolean useFerry;

    public DriveRouteQuery(NaviPoi from, NaviPoi to) {
        this(from, to, null);
    }

    public DriveRouteQuery(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints) {
        this.from = from;
        this.to = to;
        this.wayPoints = wayPoints;
    }

    public void setStrategy(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway) {
        // The array order is fixed by this call: for example, setStrategy(false, true, false,
        // false) yields [false, true, false, false], meaning avoid highways only.
        this.strategy = new boolean[]{avoidCongestion, avoidHighway, avoidCost, prioritiseHighway};
    }

    public NaviPoi getFrom() {
        return from;
    }

    public NaviPoi getTo() {
        return to;
    }

    public List<NaviPoi> getWayPoints() {
        return wayPoints;
    }

    /**
     * Returns false for both a null list and an empty one, so callers need no separate null check
     * before using the stops.
     */
    public boolean haveWayPoints() {
        return wayPoints != null && !wayPoints.isEmpty();
    }

    /**
     * Returns the internal array itself, so a caller that changes an element changes this query's
     * strategy.
     */
    public boolean[] getStrategy() {
        return strategy;
    }

    public List<List<LatLng>> getAvoidPolygon() {
        return avoidPolygon;
    }

    public String getAvoidRoad() {
        return avoidRoad;
    }

    public String getExclude() {
        return exclude;
    }

    public boolean isUseFerry() {
        return useFerry;
    }
}
