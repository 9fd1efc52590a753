package com.amap.api.navi;

/**
 * Stand-in for AMap's navigation vehicle kind (AMap navi SDK; its served jar loads Arm-only native code).
 */
public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
