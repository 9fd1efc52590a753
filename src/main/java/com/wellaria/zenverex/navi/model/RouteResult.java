package com.wellaria.zenverex.navi.model;

import java.util.List;

/**
 * The routes a driving route search found, best first.
 */
public class RouteResult {
    private final List<NaviRoute> routes;

    public RouteResult(List<NaviRoute> routes) {
        this.routes = routes;
    }

    public List<NaviRoute> getRoutes() {
        return routes;
    }
}
