/*
 * Collects one track point or event for upload, in fields named like the upload's keys. It is
 * filled by chaining setters that each store one value and return the same instance. Only
 * eventType, g_time and status can be read back.
 */
package com.wellaria.zenverex.navi.model.upload;

/**
 * A navigation track point or event as uploaded: kind (2 a track point), time, orders, fix,
 * path progress, error, and status (1 sent). Setters carry the field's name and chain.
 */
public class AMapEventEntity {
    /**
     * The value meant for coord_type, marking a point as GCJ-02, the coordinate system AMap uses.
     */
    public static final int COORD_TYPE_GCJ02 = 2;

    private int eventType;
    private long g_time;
    /**
     * One string, however many orders it names.
     */
    private String order_ids;
    private int loc_type;
    private long loc_time;
    private float loc_radius;
    private double altitude;
    private float direction;
    private float speed;
    private int coord_type;
    private int point_type;
    private double lon;
    private double lat;
    private int distance;
    /**
     * A String here, while NaviInfo keeps its path id as a long, so a value copied from there
     * needs converting.
     */
    private String path_id;
    private int duration;
    private String nav_error;
    /**
     * Defaults to 0, so a new entity counts as not sent until status(1) is called.
     */
    private int status;

    /**
     * The setters are named after the fields rather than set..., so a chain reads as new
     * AMapEventEntity().eventType(2).lat(lat).lon(lon).
     */
    public AMapEventEntity eventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public AMapEventEntity g_time(long g_time) {
        this.g_time = g_time;
        return this;
    }

    public AMapEventEntity order_ids(String order_ids) {
        this.order_ids = order_ids;
        return this;
    }

    public AMapEventEntity loc_type(int loc_type) {
        this.loc_type = loc_type;
        return this;
    }

    public AMapEventEntity loc_time(long loc_time) {
        this.loc_time = loc_time;
        return this;
    }

    public AMapEventEntity loc_radius(float loc_radius) {
        this.loc_radius = loc_radius;
        return this;
    }

    public AMapEventEntity altitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public AMapEventEntity direction(float direction) {
        this.direction = direction;
        return this;
    }

    public AMapEventEntity speed(float speed) {
        this.speed = speed;
        return this;
    }

    public AMapEventEntity coord_type(int coord_type) {
        this.coord_type = coord_type;
        return this;
    }

    public AMapEventEntity point_type(int point_type) {
        this.point_type = point_type;
        return this;
    }

    public AMapEventEntity lon(double lon) {
        this.lon = lon;
        return this;
    }

    public AMapEventEntity lat(double lat) {
        this.lat = lat;
        return this;
    }

    public AMapEventEntity distance(int distance) {
        this.distance = distance;
        return this;
    }

    public AMapEventEntity path_id(String path_id) {
        this.path_id = path_id;
        return this;
    }

    public AMapEventEntity duration(int duration) {
        this.duration = duration;
        return this;
    }

    public AMapEventEntity nav_error(String nav_error) {
        this.nav_error = nav_error;
        return this;
    }

    public AMapEventEntity status(int status) {
        this.status = status;
        return this;
    }

    /**
     * These three are the only getters. Every other field can be set here but not read back.
     */
    public int getEventType() {
        return eventType;
    }

    public long getG_time() {
        return g_time;
    }

    public int getStatus() {
        return status;
    }
}
