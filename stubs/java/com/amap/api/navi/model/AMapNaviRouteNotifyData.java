package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviRouteNotifyData (AMap navi SDK; its served jar loads Arm-only native code): a route notice. Nothing here reads its content.
 */
public class AMapNaviRouteNotifyData {
}
