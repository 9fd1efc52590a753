/*
 * Holds one traffic stretch: its length in whole metres, a status code and its line. Each field
 * has a plain getter and setter.
 */
package com.wellaria.zenverex.navi.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

/**
 * A stretch of road with one traffic status: 0 unknown, 1 clear, 2 slow, 3 jammed, 4 heavily
 * jammed.
 */
public class TMC {
    private int distance;
    private int status;
    private List<LatLng> polyline;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the code as given, so a value outside 0 to 4 is kept unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public List<LatLng> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLng> polyline) {
        this.polyline = polyline;
    }
}
