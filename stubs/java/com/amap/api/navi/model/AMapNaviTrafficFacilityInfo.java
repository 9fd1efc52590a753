package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviTrafficFacilityInfo (AMap navi SDK; its served jar loads Arm-only native code): a traffic facility ahead. Nothing here reads its content.
 */
public class AMapNaviTrafficFacilityInfo {
}
