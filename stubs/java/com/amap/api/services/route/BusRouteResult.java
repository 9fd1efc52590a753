package com.amap.api.services.route;

/**
 * Stand-in for AMap's BusRouteResult (AMap search SDK; its served jar loads Arm-only native code): never searched for here.
 */
public class BusRouteResult {
}
