package com.wellaria.zenverex.mb.order.model;

/**
 * One point of the order's path: where and when, with the path it belongs to and the distance
 * and time left from it.
 */
public class OrderPathData {

    public double lat;
    public double lon;
    public long locTime;
    public String pathId;
    public int distance;
    public int duration;

    public double getLat() {
        return lat;
    }

    public OrderPathData setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public OrderPathData setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public long getLocTime() {
        return locTime;
    }

    public OrderPathData setLocTime(long locTime) {
        this.locTime = locTime;
        return this;
    }

    public String getPathId() {
        return pathId;
    }

    public int getDistance() {
        return distance;
    }

    public OrderPathData setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public OrderPathData setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
