/*
 * Holds a Baidu heat map and removes it from the map once the task callback reports it has
 * finished; with a null heat map, finishing does nothing.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.HeatMap;

public class HeatMapOverlay implements MapTaskCallback {
    public HeatMap heatMap;
    public BaiduMap baiduMap;

    public HeatMapOverlay(HeatMap heatMap, BaiduMap baiduMap) {
        this.heatMap = heatMap;
        this.baiduMap = baiduMap;
    }

    @Override
    public void onFinished() {
        if (heatMap == null) {
            return;
        }
        heatMap.removeHeatMap();
    }
}
