package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapModelCross (AMap navi SDK; its served jar loads Arm-only native code): a 3D junction view. Nothing here reads its content.
 */
public class AMapModelCross {
}
