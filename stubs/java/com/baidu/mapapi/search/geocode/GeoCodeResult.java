package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's GeoCodeResult (Baidu search SDK, not served): a forward geocode hit.
 */
public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    public String getAddress() { return address; }
    public LatLng getLocation() { return location; }
}
