package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's WalkingRouteResult (Baidu search SDK, not served); never searched for here.
 */
public class WalkingRouteResult extends SearchResult {
}
