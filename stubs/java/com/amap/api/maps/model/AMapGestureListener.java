package com.amap.api.maps.model;

/**
 * Stand-in for AMap's gesture callback (AMap map SDK; its served jar loads Arm-only native code).
 */
public interface AMapGestureListener {
    void onDoubleTap(float x, float y);
    void onSingleTap(float x, float y);
    void onFling(float velocityX, float velocityY);
    void onScroll(float distanceX, float distanceY);
    void onLongPress(float x, float y);
    void onDown(float x, float y);
    void onUp(float x, float y);
    void onMapStable();
}
