/*
 * Holds one link of a step for upload, with its points joined into a single coords string. It is
 * filled through chaining setters, and only coords can be read back.
 */
package com.wellaria.zenverex.navi.model.upload;

/**
 * One link of a step as uploaded: its points as "lng,lat;lng,lat", road and traffic lights. Setters chain.
 */
public class AMapNaviLinkNative {
    /**
     * Longitude comes first in each pair, and pairs are split by semicolons. For example, points
     * (lng 116.1, lat 39.9) and (lng 116.2, lat 39.8) give "116.1,39.9;116.2,39.8".
     */
    private String coords;
    /**
     * Whole metres as an int, and duration whole seconds.
     */
    private int distance;
    private int duration;
    private int roadLevel;
    private int roadType;
    private int trafficLights;
    private String roadName;

    public AMapNaviLinkNative setCoords(String coords) {
        this.coords = coords;
        return this;
    }

    public AMapNaviLinkNative setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public AMapNaviLinkNative setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AMapNaviLinkNative setRoadLevel(int roadLevel) {
        this.roadLevel = roadLevel;
        return this;
    }

    public AMapNaviLinkNative setRoadType(int roadType) {
        this.roadType = roadType;
        return this;
    }

    public AMapNaviLinkNative setTrafficLights(int trafficLights) {
        this.trafficLights = trafficLights;
        return this;
    }

    public AMapNaviLinkNative setRoadName(String roadName) {
        this.roadName = roadName;
        return this;
    }

    public String getCoords() {
        return coords;
    }
}
