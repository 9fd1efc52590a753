package com.wellaria.zenverex.mb.heatmap.model;

/** The drive from the driver to a point (_a=driving): the route's length and time, and the point's address. */
public class MoveLocationEntity {

    public DrivingBean driving;
    public RevgeoBean revgeo;

    public DrivingBean getDriving() {
        return driving;
    }

    public RevgeoBean getRevgeo() {
        return revgeo;
    }

    public static class DrivingBean {
        public int distance;
        public int duration;

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class RevgeoBean {
        public String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
