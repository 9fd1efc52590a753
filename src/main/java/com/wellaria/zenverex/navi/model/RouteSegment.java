/*
 * Holds one step of a planned route, filled through void setters that store their argument as
 * given. Only the step's line and its traffic stretches can be read back. The tmcs split the step
 * into parts that each have one status, and routeCityList lists the cities, with their districts,
 * that the step passes through.
 */
package com.wellaria.zenverex.navi.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

/**
 * One step of a route: the manoeuvre, the road, its length, time, direction, line and traffic.
 */
public class RouteSegment {
    /**
     * Both action strings are stored as given, and nothing here checks their values.
     */
    private String action;
    private String assistantAction;
    private String instruction;
    private String road;
    private String tollRoad;
    /**
     * distance, tollDistance and tolls are floats, and duration is a long, as in NaviRoute.
     */
    private float distance;
    private float tollDistance;
    private float tolls;
    private long duration;
    private int orientation;
    private List<LatLng> polyline;
    /**
     * Each TMC carries its own length and line. Nothing here checks that they add up to this
     * step's distance or polyline.
     */
    private List<TMC> tmcs;
    private List<RouteSearchCity> routeCityList;

    public void setAction(String action) {
        this.action = action;
    }

    public void setAssistantAction(String assistantAction) {
        this.assistantAction = assistantAction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setTollRoad(String tollRoad) {
        this.tollRoad = tollRoad;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public List<LatLng> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLng> polyline) {
        this.polyline = polyline;
    }

    /**
     * Returns the stored list itself, or null if setTMCs was never called.
     */
    public List<TMC> getTMCs() {
        return tmcs;
    }

    public void setTMCs(List<TMC> tmcs) {
        this.tmcs = tmcs;
    }

    public void setRouteCityList(List<RouteSearchCity> routeCityList) {
        this.routeCityList = routeCityList;
    }
}
