package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapServiceAreaInfo (AMap navi SDK; its served jar loads Arm-only native code): a service area ahead. Nothing here reads its content.
 */
public class AMapServiceAreaInfo {
}
