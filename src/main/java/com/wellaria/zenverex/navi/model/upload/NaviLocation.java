/*
 * Carries one navigation fix, filled by chaining setters named after the fields and read back
 * through one getter per field. Serializable lets it travel in a Bundle. Serializing it also
 * requires that the coord field's LatLng type be serializable.
 */
package com.wellaria.zenverex.navi.model.upload;

import com.wellaria.zenverex.map.common.model.LatLng;

/**
 * A navigation fix as uploaded: point, accuracy, speed, bearing, time, fix type and whether it matched the route (1) or not (0). Setters carry the field's name and chain.
 */
public class NaviLocation implements java.io.Serializable {
    private float accuracy;
    private double altitude;
    private float bearing;
    /**
     * The app's own LatLng from its map model, not an AMap type, so AMap's location points must be
     * turned into this type before they are stored here.
     */
    private LatLng coord;
    private int locationType;
    private float speed;
    /**
     * Stored as a long, as given. This class neither sets nor checks its unit.
     */
    private long time;
    /**
     * Defaults to 0, which means not matched, until matchStatus(1) is called.
     */
    private int matchStatus;

    /**
     * Each setter returns this, so a fix is built as one chain, for example new
     * NaviLocation().coord(p).speed(8.5f).bearing(90f).matchStatus(1).
     */
    public NaviLocation accuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public NaviLocation altitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public NaviLocation bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public NaviLocation coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public NaviLocation locationType(int locationType) {
        this.locationType = locationType;
        return this;
    }

    public NaviLocation speed(float speed) {
        this.speed = speed;
        return this;
    }

    public NaviLocation time(long time) {
        this.time = time;
        return this;
    }

    public NaviLocation matchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
        return this;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public LatLng getCoord() {
        return coord;
    }

    public int getLocationType() {
        return locationType;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public int getMatchStatus() {
        return matchStatus;
    }
}
