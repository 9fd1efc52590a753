/*
 * Collects one navigation event for upload. It is filled by chaining setters that each store one
 * value and return the same instance. The planned line is attached as an AMapEventLineData.
 */
package com.wellaria.zenverex.navi.model.upload;

/**
 * A navigation event as uploaded: when, what (1 start, 2 recalculated, 3 end), where, on which path and orders, with the planned line. Setters chain.
 */
public class AMapEventLine {
    private long g_time;
    private AMapEventLineData data;
    /**
     * A String here, while AMapEventEntity keeps coord_type as an int and its COORD_TYPE_GCJ02
     * constant is an int too.
     */
    private String coord_type;
    private int event_type;
    private double lat;
    private double lon;
    private String order_ids;
    /**
     * Kept as a String, like path_id in AMapEventEntity and pathId in AmapNaviLinePaths.
     */
    private String path_id;

    public AMapEventLine setG_time(long g_time) {
        this.g_time = g_time;
        return this;
    }

    public AMapEventLine setData(AMapEventLineData data) {
        this.data = data;
        return this;
    }

    public AMapEventLine setCoord_type(String coord_type) {
        this.coord_type = coord_type;
        return this;
    }

    public AMapEventLine setEvent_type(int event_type) {
        this.event_type = event_type;
        return this;
    }

    public AMapEventLine setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public AMapEventLine setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public AMapEventLine setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
        return this;
    }

    public AMapEventLine setPath_id(String path_id) {
        this.path_id = path_id;
        return this;
    }

    public long getG_time() {
        return g_time;
    }

    /**
     * Returns the stored data itself, or null if setData was never called.
     */
    public AMapEventLineData getData() {
        return data;
    }

    public String getOrder_ids() {
        return order_ids;
    }

    public String getPath_id() {
        return path_id;
    }
}
