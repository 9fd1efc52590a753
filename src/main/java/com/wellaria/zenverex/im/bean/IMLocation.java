/*
 * A point as longitude and latitude in doubles, Serializable so it can travel inside LocationInfo;
 * both are 0.0 until set.
 */
package com.wellaria.zenverex.im.bean;

import java.io.Serializable;

public class IMLocation implements Serializable {
    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
