package com.wellaria.zenverex.map.model;

import com.wellaria.zenverex.map.common.model.LatLng;

/**
 * api:地图经纬度的矩形边界
 *
 */

public class LatLngBounds2 {

    /**
     * 地理矩形的西南角坐标
     */
    public final LatLng southwest;
    /**
     * 地理矩形的东北角坐标
     */
    public final LatLng northeast;

    /**
     * Creates an instance with the specified southwest which must
     * be south and/or west of northeast.
     *
     * @param southwest 地理矩形的西南角坐标
     * @param northeast 地理矩形的东北角坐标
     */
    public LatLngBounds2(LatLng southwest, LatLng northeast) {
        // The corners are stored as given. The constructor does not check that southwest lies
        // south-west of northeast, and it keeps both references.
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getSouthwest() {
        return southwest;
    }

    public LatLng getNortheast() {
        return northeast;
    }
}
