/*
 * Converts between screen pixels and the shared LatLng model using the Baidu map's current
 * projection, translating coordinates through CoordinateConverter and MapModelConverter2.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.wellaria.zenverex.map.common.model.LatLng;

public class ScreenProjection implements ProjectionDelegate {

    public BaiduMap baiduMap ;

    public ScreenProjection(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        LatLng latLng = null;
        // getProjection is called again for the conversion itself; a null map, projection or point
        // yields null rather than an exception.
        if (baiduMap != null && baiduMap.getProjection() != null) {
            if (point != null) {
                com.baidu.mapapi.model.LatLng lng = baiduMap.getProjection().fromScreenLocation(point);
                latLng = CoordinateConverter.toLatLng(lng);
            }
        }
        return latLng;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        Point point = null;
        if (baiduMap != null && baiduMap.getProjection() != null) {
             if (latLng != null) {
                 // The shared coordinate is converted to Baidu's LatLng type before it is
                 // projected to a pixel Point.
                 com.baidu.mapapi.model.LatLng baidu = MapModelConverter2.convertLatLng(latLng);
                 point = baiduMap.getProjection().toScreenLocation(baidu);
             }
        }
        return point;
    }
}
