package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's BikingRouteResult (Baidu search SDK, not served); never searched for here.
 */
public class BikingRouteResult extends SearchResult {
}
