package com.wellaria.zenverex.navi;

import com.wellaria.zenverex.navi.model.NaviInfo;
import com.wellaria.zenverex.navi.model.upload.NaviLocation;

/**
 * What the in-app navigation screen reports: route calculation, start, progress, arrival, exit,
 * and any other SDK event by name.
 */
public interface IHLLNaviActivityListener {
    void onInitNaviSuccess();

    void onInitNaviFailure(int code);

    void onCalculateRouteSuccess(int type);

    void onCalculateRouteFailure(int code);

    void onStartNavi();

    void onLocationChange(NaviLocation location);

    void onNaviInfoUpdate(NaviInfo info);

    void onArrivedWayPoint(int index);

    void onArrivedDestination();

    void onMapTypeChanged(int type);

    void onStrategyChanged(int strategy);

    void onExit();

    void onEvent(int type, String name, Object value);
}
