/*
 * Callback told the new map type code once the map has switched.
 */
package com.wellaria.zenverex.businesss.order;

/**
 * 地图类型切换后监听
 */
public interface OnMapTypeChangedListener {
    void onMapTypeChanged(int newMapType);
}
