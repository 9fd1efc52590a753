package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's Polygon (Baidu map SDK, not served).
 */
public class Polygon extends Overlay {
    List<LatLng> points;

    public List<LatLng> getPoints() { return points; }
}
