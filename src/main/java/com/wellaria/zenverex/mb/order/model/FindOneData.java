package com.wellaria.zenverex.mb.order.model;

import java.util.List;

/**
 * The order's travelled path (order/path/findOne): the points, the poll frequency in seconds, the server time and the risk scene.
 */
public class FindOneData {

    public List<OrderPathData> orderPathList;
    public int freq;
    public long timestamp;
    public int riskScene;

    public List<OrderPathData> getOrderPathList() {
        return orderPathList;
    }

    public int getFreq() {
        return freq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRiskScene() {
        return riskScene;
    }
}
