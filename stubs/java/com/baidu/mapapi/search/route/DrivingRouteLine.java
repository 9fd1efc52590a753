package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu's DrivingRouteLine (Baidu search SDK, not served): one route, metres and
 * seconds, with its steps.
 */
public class DrivingRouteLine {

    public static class DrivingStep {
        private int direction;
        private int distance;
        private int duration;
        private String instructions;
        private int[] trafficList;
        private List<LatLng> wayPoints;

        public int getDirection() { return direction; }
        public int getDistance() { return distance; }
        public int getDuration() { return duration; }
        public String getInstructions() { return instructions; }
        public int[] getTrafficList() { return trafficList; }
        public List<LatLng> getWayPoints() { return wayPoints; }
    }

    private int distance;
    private int duration;
    private int lightNum;
    private int toll;
    private List<DrivingStep> allStep;

    public int getDistance() { return distance; }
    public int getDuration() { return duration; }
    public int getLightNum() { return lightNum; }
    public int getToll() { return toll; }
    public List<DrivingStep> getAllStep() { return allStep; }
}
