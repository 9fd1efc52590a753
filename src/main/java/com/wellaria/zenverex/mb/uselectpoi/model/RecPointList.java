/*
 * Builds one recommended-point entry for a report through setters only, with no getters, so its
 * values are read back through the public fields themselves.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * One recommended point as the map-address report lists it (rec_point_list).
 */
public class RecPointList implements Serializable {

    public String poi_name;
    public String poi_address;
    public int poi_city_id;
    public String poi_id;
    /**
     * The location is a single string rather than a coordinate pair, so the caller formats it
     * before setting it, and this class fixes no format.
     */
    public String poi_location;
    public String poi_location_source;
    public int poi_type;

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    public void setPoi_city_id(int poi_city_id) {
        this.poi_city_id = poi_city_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public void setPoi_location(String poi_location) {
        this.poi_location = poi_location;
    }

    public void setPoi_location_source(String poi_location_source) {
        this.poi_location_source = poi_location_source;
    }

    public void setPoi_type(int poi_type) {
        this.poi_type = poi_type;
    }
}
