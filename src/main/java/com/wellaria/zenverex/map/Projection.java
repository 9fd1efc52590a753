/*
 * Wraps a ProjectionDelegate and forwards conversions between geographic coordinates and screen
 * pixel points to it.
 */
package com.wellaria.zenverex.map;

import android.graphics.Point;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapsdk.adapter.ProjectionDelegate;

/**
 * api：地图支持的地图投影相关的类
 */
public class Projection {

    /**
     * 持有的地图委托类
     */
    public ProjectionDelegate delegate;

    public Projection(ProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 把经纬度转化成屏幕对应的坐标
     * @param latLng 经纬度对象
     * @return Point 屏幕位置坐标
     */
    public Point toScreenLocation(LatLng latLng) {
        // Null whenever no delegate is set, and the latLng argument is passed through unchecked.
        Point screenLocation = null;
        if (delegate!= null){
            screenLocation =  delegate.toScreenLocation(latLng);
        }
        return screenLocation;
    }

    /**
     * 将屏幕坐标转化经纬度坐标对象实例
     * @param point 屏幕坐标
     * @return LatLng 经纬度对象
     */
    public LatLng fromScreenLocation(Point point) {
        // Mirrors toScreenLocation: it returns null when the delegate field is null, and otherwise
        // the delegate's result as is.
        LatLng latLng = null;
        if (delegate!= null){
            latLng =  delegate.fromScreenLocation(point);
        }
        return latLng;
    }

}
