package com.amap.api.location;

/**
 * Stand-in for AMap's location callback (AMap location SDK; its served jar loads Arm-only native code).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
