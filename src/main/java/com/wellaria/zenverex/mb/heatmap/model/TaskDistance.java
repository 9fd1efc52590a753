package com.wellaria.zenverex.mb.heatmap.model;

/** The distance and time to a task and the point to navigate to (_a=distance). */
public class TaskDistance {

    public Destination destinations;

    public static class Destination {
        public int distance;
        public long duration;
        public double destLat;
        public double destLon;
    }
}
