package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.BaiduMap;

/**
 * A Baidu map click listener for subclasses that only handle plain map clicks.
 */
public abstract class MapClickAdapter implements BaiduMap.OnMapClickListener {
}
