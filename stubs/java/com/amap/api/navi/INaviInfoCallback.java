package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Stand-in for AMap's navigation page callback (AMap navi SDK; its served jar loads Arm-only native code).
 */
public interface INaviInfoCallback {
    void onInitNaviFailure();
    void onGetNavigationText(String text);
    void onLocationChange(AMapNaviLocation location);
    void onArriveDestination(boolean isEmulator);
    void onStartNavi(int type);
    void onCalculateRouteSuccess(int[] routeIds);
    void onCalculateRouteFailure(int errorCode);
    void onStopSpeaking();
    void onReCalculateRoute(int type);
    void onExitPage(int type);
    void onStrategyChanged(int strategy);
    View getCustomNaviBottomView();
    View getCustomNaviView();
    void onArrivedWayPoint(int index);
    void onMapTypeChanged(int type);
}
