package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapNaviCameraInfo (AMap navi SDK; its served jar loads Arm-only native code): a speed camera.
 */
public class AMapNaviCameraInfo {
    private int cameraDistance;
    private int averageSpeed;
    private int cameraSpeed;
    private int cameraType;
    private int distance;
    private double x;
    private double y;

    public int getCameraDistance() { return cameraDistance; }
    public int getAverageSpeed() { return averageSpeed; }
    public int getCameraSpeed() { return cameraSpeed; }
    public int getCameraType() { return cameraType; }
    public int getDistance() { return distance; }
    public double getX() { return x; }
    public double getY() { return y; }
}
