/*
 * Holds one point for the order map, Serializable so it can be passed whole. poiId, title and
 * latLng have setters that return this, so a point can be built in one chain, e.g. new
 * PoiItem().poiId(id).title(name).latLng(p).
 */
package com.wellaria.zenverex.mb.order.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.io.Serializable;

/**
 * A point of the order map (start, destination, driver), in the map's coordinates.
 */
public class PoiItem implements Serializable {

    public String poiId;
    public String title;
    /**
     * No chained setter exists for address; it is assigned through the public field.
     */
    public String address;
    public LatLng latLng;

    public PoiItem poiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public PoiItem title(String title) {
        this.title = title;
        return this;
    }

    public PoiItem latLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
