package com.wellaria.zenverex.mb.order.model;

/**
 * One navigation path of the order: its id and the route data.
 */
public class NaviInfosData {

    public String pathId;
    public String data;

    public String getPathId() {
        return pathId;
    }

    public String getData() {
        return data;
    }
}
