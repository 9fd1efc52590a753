package com.wellaria.zenverex.mb.selectpoi.model;

import java.io.Serializable;

/**
 * A GCJ-02 latitude and longitude pair.
 */
public class LatLonGCJ implements Serializable {

    public double lat;
    public double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
