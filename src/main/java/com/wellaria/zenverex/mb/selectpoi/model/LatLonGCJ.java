package com.wellaria.zenverex.mb.selectpoi.model;

import java.io.Serializable;

/**
 * A GCJ-02 latitude and longitude pair, kept as the text the address service takes.
 */
public class LatLonGCJ implements Serializable {

    public String lat;
    public String lon;

    public double getLat() {
        return Double.parseDouble(lat);
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public double getLon() {
        return Double.parseDouble(lon);
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
