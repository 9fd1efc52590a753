/*
 * Implements the AMap navigation listener callbacks with empty bodies. A subclass overrides only
 * the events it needs, and every callback it leaves alone is ignored.
 */
package com.wellaria.zenverex.navi.vadapter;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.AMapNaviListener;

/**
 * Does nothing for each AMap navigation callback; subclasses override what they need.
 */
public class AMapNaviListenerImp implements AMapNaviListener {
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    /**
     * AMapNaviLocation is AMap's type. IHLLNaviActivityListener.onLocationChange takes the app's
     * NaviLocation instead, so forwarding a fix requires converting it.
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    /**
     * There are two onGetNavigationText overloads, one with a type and one without. Both are
     * empty, so overriding only one leaves the other a no-op.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * Failure is reported in two forms, this int code and the AMapCalcRouteResult overload below.
     * Each default is empty.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    /**
     * This yaw recalculation and the traffic-jam recalculation below are separate callbacks. Both
     * are empty, so a subclass that tracks recalculation must override each one.
     */
    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    /**
     * This NaviInfo is AMap's class from com.amap.api.navi.model, not the app's NaviInfo of the
     * same name. Forwarding it to IHLLNaviActivityListener.onNaviInfoUpdate requires building the
     * app's type from it.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    /**
     * There are two showLaneInfo overloads, one taking an array with two byte arrays and one
     * taking a single AMapLaneInfo. Each is empty on its own.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * Success is reported in two forms, this id array and the AMapCalcRouteResult overload below.
     * Each is empty, so a subclass overrides whichever it handles.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    /**
     * The result-object form of route success, which is empty like the id-array form above.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }
}
