/*
 * Holds vehicle info and map type in one lazily created shared instance. Callers get it through
 * getInstance and then read or replace either field with the plain accessors, without any further
 * coordination.
 */
package com.wellaria.zenverex.mb.navi;

import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.MapType;

public class CommonConfig {
    public CarInfo mCarInfo;
    public MapType mMapType;

    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    public static volatile CommonConfig sInstance;

    public static CommonConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonConfig();
                }
            }
        }
        return sInstance;
    }

    public CarInfo getCarInfo() {
        return mCarInfo;
    }

    public MapType getMapType() {
        return mMapType;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.mCarInfo = carInfo;
    }

    public void setMapType(MapType mapType) {
        this.mMapType = mapType;
    }

}
