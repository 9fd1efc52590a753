/*
 * Implements the AMap navigation page callbacks with empty bodies, and the two view methods return
 * null. A subclass overrides only the callbacks it needs, and the rest stay no-ops.
 */
package com.wellaria.zenverex.navi.vadapter;

import android.view.View;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.INaviInfoCallback;

/**
 * Does nothing for each AMap navigation page callback; subclasses override what they need.
 */
public class AMapNaviInfoCallbackImp implements INaviInfoCallback {
    /**
     * This interface's variant takes no error code, unlike onInitNaviFailure(int) in
     * IHLLNaviActivityListener.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onArriveDestination(boolean isEmulator) {
    }

    @Override
    public void onStartNavi(int type) {
    }

    /**
     * The route ids arrive as an int array, which this default ignores.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onReCalculateRoute(int type) {
    }

    @Override
    public void onExitPage(int type) {
    }

    @Override
    public void onStrategyChanged(int strategy) {
    }

    /**
     * Returns null, so no custom bottom view is supplied. A subclass returns its own View to
     * supply one.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }
    /**
     * Returns null, so no custom navigation view is supplied unless a subclass overrides this.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }
    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onMapTypeChanged(int type) {
    }
}
