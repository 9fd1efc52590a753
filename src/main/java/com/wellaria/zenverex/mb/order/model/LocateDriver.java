package com.wellaria.zenverex.mb.order.model;

/**
 * The driver's last location (locate_driver): where, when, the next poll interval and the risk scene (-1 none).
 */
public class LocateDriver {

    public LatLon lat_lon;
    public String create_time;
    public int interval_time;
    public int riskScene;

    public LatLon getLat_lon() {
        return lat_lon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public int getRiskScene() {
        return riskScene;
    }
}
