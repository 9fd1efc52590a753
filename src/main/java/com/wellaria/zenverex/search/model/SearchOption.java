/*
 * Search parameters built by chaining setters, each of which returns this.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.map.common.model.LatLng;

public class SearchOption {

    /**
     * 搜索半径
     */
    public float radius;

    /**
     * 搜索中心点位置
     */
    public LatLng location;

    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * 搜索城市
     */
    public String city;

    /**
     * 检索类型
     */
    public String type;

    /**
     * Stores the value as given, with no check for zero or negative values; radius stays 0 until
     * this is called.
     */
    public SearchOption setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public SearchOption setLocation(LatLng latLng) {
        this.location = latLng;
        return this;
    }

    public SearchOption setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchOption setCity(String city) {
        this.city = city;
        return this;
    }

    public SearchOption setType(String type) {
        this.type = type;
        return this;
    }
}
