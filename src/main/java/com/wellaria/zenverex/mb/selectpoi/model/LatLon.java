/*
 * A serializable latitude and longitude pair with public fields and matching accessors; the
 * no-argument constructor leaves both at 0.0 and the other sets both at once.
 */
package com.wellaria.zenverex.mb.selectpoi.model;

import java.io.Serializable;

/**
 * A latitude and longitude pair as the address services send it.
 */
public class LatLon implements Serializable {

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

    public LatLon() {
    }

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
