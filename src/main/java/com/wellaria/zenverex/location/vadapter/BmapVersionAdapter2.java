/*
 * Forwards two calls to the Baidu location SDK: the indoor-park check and the single-location
 * option.
 */
package com.wellaria.zenverex.location.vadapter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

public class BmapVersionAdapter2 {

    public static boolean isInIndoorPark(BDLocation location) {
        return location.isInIndoorPark();
    }

    public static void setOnceLocation(LocationClientOption locationClientOption, boolean isOnceLocation) {
        locationClientOption.setOnceLocation(isOnceLocation);
    }

}
