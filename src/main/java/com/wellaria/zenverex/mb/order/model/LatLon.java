package com.wellaria.zenverex.mb.order.model;

/**
 * A WGS-84 point of the driver location service.
 */
public class LatLon {

    public double lat;
    public double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
