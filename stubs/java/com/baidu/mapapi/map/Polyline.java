package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's Polyline (Baidu map SDK, not served).
 */
public class Polyline extends Overlay {
    List<LatLng> points;

    public List<LatLng> getPoints() { return points; }
}
