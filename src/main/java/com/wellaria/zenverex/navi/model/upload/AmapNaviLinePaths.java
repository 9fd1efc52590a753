/*
 * Holds one planned path for upload: its totals, its id, its cameras and its steps. It is filled
 * through chaining setters. Distance, duration, tolls, path id, traffic lights and steps can be
 * read back, but restriction info and cameras cannot.
 */
package com.wellaria.zenverex.navi.model.upload;

import java.util.List;

/**
 * One planned path as uploaded: metres, seconds, tolls, traffic lights, restriction, cameras and steps. Setters chain.
 */
public class AmapNaviLinePaths {
    /**
     * Whole metres and seconds as ints. NaviRoute keeps distance as a float and duration as a
     * long, so a value copied from there needs a narrowing cast to fit here.
     */
    private int distance;
    private int duration;
    /**
     * An int here, but a float in NaviRoute and RouteSegment.
     */
    private int tolls;
    private String pathId;
    private String restrictionInfo;
    private int trafficLights;
    private List<AmapNaviCameraInfo> naviCameraInfo;
    /**
     * Each step holds its links, and each link holds its coords string, so the path's points live
     * in the links' coords strings.
     */
    private List<AmapNaviStepNative> steps;

    public AmapNaviLinePaths setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public AmapNaviLinePaths setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AmapNaviLinePaths setTolls(int tolls) {
        this.tolls = tolls;
        return this;
    }

    public AmapNaviLinePaths setPathId(String pathId) {
        this.pathId = pathId;
        return this;
    }

    public AmapNaviLinePaths setRestrictionInfo(String restrictionInfo) {
        this.restrictionInfo = restrictionInfo;
        return this;
    }

    public AmapNaviLinePaths setTrafficLights(int trafficLights) {
        this.trafficLights = trafficLights;
        return this;
    }

    public AmapNaviLinePaths setNaviCameraInfo(List<AmapNaviCameraInfo> naviCameraInfo) {
        this.naviCameraInfo = naviCameraInfo;
        return this;
    }

    public AmapNaviLinePaths setSteps(List<AmapNaviStepNative> steps) {
        this.steps = steps;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getTolls() {
        return tolls;
    }

    public String getPathId() {
        return pathId;
    }

    public int getTrafficLights() {
        return trafficLights;
    }

    /**
     * Returns the stored list itself, or null if setSteps was never called.
     */
    public List<AmapNaviStepNative> getSteps() {
        return steps;
    }
}
