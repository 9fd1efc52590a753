package com.amap.api.navi;

/**
 * Stand-in for AMap's navigation page kind (AMap navi SDK; its served jar loads Arm-only native code).
 */
public enum AmapPageType {
    ROUTE, NAVI
}
