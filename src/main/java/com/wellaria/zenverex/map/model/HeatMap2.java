/*
 * Handle to a heat map on the map. remove signals its MapTaskCallback delegate via onFinished, and
 * does nothing when no delegate is set.
 */
package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.mapsdk.adapter.MapTaskCallback;

/**
 * api：地图热力图
 */
public class HeatMap2 {

    public MapTaskCallback delegate;

    public HeatMap2(MapTaskCallback delegate){
        this.delegate = delegate;
    }

    /**
     * 移除地图热力图
     */
    public void remove(){
        if (delegate == null) return;
        delegate.onFinished();
    }

}
