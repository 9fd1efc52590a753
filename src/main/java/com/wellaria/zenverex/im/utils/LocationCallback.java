package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.bean.LocationInfo;

import java.util.Map;

/**
 * Has two abstract methods, so implement it as a class, not a lambda.
 */
public interface LocationCallback {
    void onLocation(LocationInfo location);
    void onResult(Map<String,Object> pMap, Object command);

}
