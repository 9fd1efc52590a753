/*
 * Both fields start null and are filled through setters that return this, so a query can be built
 * in one chained expression.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.map.common.model.LatLng;

/**
 * 搜索周边关键字，包含经纬度 + 搜索关键字
 */
public class PlaceQuery {

    public LatLng location;

    public String keyword;

    public PlaceQuery setLocation(LatLng location) {
        this.location = location;
        return this;
    }

    public PlaceQuery setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

}
