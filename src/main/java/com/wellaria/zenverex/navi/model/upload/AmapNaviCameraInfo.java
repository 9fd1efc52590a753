/*
 * Holds one speed camera for upload. It is filled through chaining setters that each store one
 * value and return the same instance, and nothing here reads the values back.
 */
package com.wellaria.zenverex.navi.model.upload;

/**
 * A speed camera on a planned path, as uploaded. Setters chain.
 */
public class AmapNaviCameraInfo {
    /**
     * cameraDistance and distance are two separate int fields, and both are stored as given.
     */
    private int cameraDistance;
    private int averageSpeed;
    private int cameraSpeed;
    private int cameraType;
    private int distance;
    /**
     * Kept as two doubles, lat then lon, unlike the "lng,lat" strings used in the line data.
     */
    private double lat;
    private double lon;

    public AmapNaviCameraInfo setCameraDistance(int cameraDistance) {
        this.cameraDistance = cameraDistance;
        return this;
    }

    public AmapNaviCameraInfo setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
        return this;
    }

    public AmapNaviCameraInfo setCameraSpeed(int cameraSpeed) {
        this.cameraSpeed = cameraSpeed;
        return this;
    }

    public AmapNaviCameraInfo setCameraType(int cameraType) {
        this.cameraType = cameraType;
        return this;
    }

    public AmapNaviCameraInfo setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public AmapNaviCameraInfo setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public AmapNaviCameraInfo setLon(double lon) {
        this.lon = lon;
        return this;
    }
}
