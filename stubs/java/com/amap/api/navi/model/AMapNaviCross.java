package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviCross (AMap navi SDK; its served jar loads Arm-only native code): a junction view. Nothing here reads its content.
 */
public class AMapNaviCross {
}
