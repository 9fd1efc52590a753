/*
 * Carries one navigation progress update. It is built by chaining setters that each store one
 * value and return the same instance. Only the path id and the whole-route totals can be read
 * back.
 */
package com.wellaria.zenverex.navi.model;

/**
 * Navigation progress: the current step's remaining metres and seconds, road and turn icon, and
 * the whole route's remaining metres and seconds. Setters chain.
 */
public class NaviInfo implements java.io.Serializable {
    /**
     * A long here, while the upload classes keep path ids as strings, so copying it there needs a
     * conversion.
     */
    private long pathId;
    private int distance;
    private int time;
    private String roadName;
    private int turnIcon;
    private int totalDistance;
    private int totalTime;

    /**
     * Each setter returns this, so one update reads as a single chain, such as new
     * NaviInfo().setPathId(id).setTotalDistance(1200).setTotalTime(300).
     */
    public NaviInfo setPathId(long pathId) {
        this.pathId = pathId;
        return this;
    }

    public NaviInfo setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public NaviInfo setTime(int time) {
        this.time = time;
        return this;
    }

    public NaviInfo setRoadName(String roadName) {
        this.roadName = roadName;
        return this;
    }

    public NaviInfo setTurnIcon(int turnIcon) {
        this.turnIcon = turnIcon;
        return this;
    }

    public NaviInfo setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
        return this;
    }

    public NaviInfo setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public long getPathId() {
        return pathId;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
