/*
 * The address, lat/lon and moveLat/moveLon points are final, fixed by the constructor. The
 * distance and driverTime fields are set afterwards through their setters.
 */
package com.wellaria.zenverex.mb.heatmap.model;

/** The point the recommend card navigates to, from where the driver is, with the drive's length and time. */
public class LocationNowEntity {

    public final String address;
    public final double lat;
    public final double lon;
    public final double moveLat;
    public final double moveLon;
    /**
     * Stays 0 until setDistance is called, and likewise driverTime until setDriverTime.
     */
    public int distance;
    public int driverTime;

    public LocationNowEntity(String address, double lat, double lon, double moveLat, double moveLon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.moveLat = moveLat;
        this.moveLon = moveLon;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getMoveLat() {
        return moveLat;
    }

    public double getMoveLon() {
        return moveLon;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDriverTime(int driverTime) {
        this.driverTime = driverTime;
    }
}
