/*
 * Holds one planned route as plain fields. Its totals are set one by one through void setters. Its
 * steps are attached by segmentList, the only method here that returns the instance.
 */
package com.wellaria.zenverex.navi.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

/**
 * One planned route: length in metres, time in seconds, tolls, traffic lights, its line and its
 * segments.
 */
public class NaviRoute {
    /**
     * Metres as a float, while duration is whole seconds as a long.
     */
    private float distance;
    private long duration;
    private float tolls;
    private float tollDistance;
    private int totalTrafficLights;
    private int restriction;
    private List<LatLng> polyline;
    /**
     * Each segment keeps its own polyline, so the route's line and the segments' lines are stored
     * separately and neither is derived from the other here.
     */
    private List<RouteSegment> segments;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    public void setTotalTrafficLights(int totalTrafficLights) {
        this.totalTrafficLights = totalTrafficLights;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public List<LatLng> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLng> polyline) {
        this.polyline = polyline;
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    /**
     * Returns this, so a route can be created and given its segments in one expression, for
     * example new NaviRoute().segmentList(list).
     */
    public NaviRoute segmentList(List<RouteSegment> segments) {
        this.segments = segments;
        return this;
    }
}
