package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapCalcRouteResult (AMap navi SDK; its served jar loads Arm-only native code): outcome of a route calculation.
 */
public class AMapCalcRouteResult {
    private int errorCode;
    private int calcRouteType;

    public int getErrorCode() { return errorCode; }
    public int getCalcRouteType() { return calcRouteType; }
}
