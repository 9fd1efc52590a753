package com.wellaria.zenverex.navi.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * A place to route to: its name, its point (or its entrances, the first one used for routing)
 * and its POI id.
 */
public class NaviPoi {
    private final String name;
    private final List<LatLng> coordinate;
    private final String poiId;

    public NaviPoi(String name, List<LatLng> coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public NaviPoi(String name, LatLng latLng, String poiId) {
        this(name, latLng == null ? null : Collections.singletonList(latLng), poiId);
    }

    public String getName() {
        return name;
    }

    public List<LatLng> getCoordinate() {
        return coordinate;
    }

    public LatLng getLatLng() {
        return coordinate == null || coordinate.isEmpty() ? null : coordinate.get(0);
    }

    public String getPoiId() {
        return poiId;
    }
}
