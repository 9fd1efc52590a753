/*
 * Callback that receives a LocationInfo to show, plus a request taking a parameter map and
 * command.
 */
package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.bean.LocationInfo;

import java.util.Map;

public interface LocationCallback {
    void showCurrentLocation(LocationInfo location);
    void getCurrentLocation(Map<String,Object> pMap, Object command);

}
