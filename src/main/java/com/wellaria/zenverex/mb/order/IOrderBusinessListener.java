package com.wellaria.zenverex.mb.order;

import com.wellaria.zenverex.navi.model.RouteResult;

/**
 * What the order map tells its host: the driver located, the route found, the time and distance
 * left.
 */
public interface IOrderBusinessListener {

    void onDriverLocationUpdated(int errorCode, boolean locationValid, int riskScene);

    void onRouteSearchFinished(int errorCode, RouteResult result);

    void onTimeAndDistanceUpdated(int distance, int duration);
}
