/*
 * Holds the historical origin point as public fields with getters only. Being Serializable, it can
 * be put into an Intent or Bundle as a single extra.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * The order's historical point handed to the pick page (extra "RECHistorical"), sent with the recommendation request.
 */
public class RECHistoricalModel implements Serializable {

    public String o_poi_id;
    public String o_poi_name;
    public String o_poi_addr;
    /**
     * Longitude comes before latitude in field order. Both are doubles that read 0.0 when never
     * set, and o_city_id likewise reads 0.
     */
    public double o_lon;
    public double o_lat;
    public String o_district;
    public int o_city_id;

    public String getO_poi_id() {
        return o_poi_id;
    }

    public String getO_poi_name() {
        return o_poi_name;
    }

    public String getO_poi_addr() {
        return o_poi_addr;
    }

    public double getO_lon() {
        return o_lon;
    }

    public double getO_lat() {
        return o_lat;
    }

    public String getO_district() {
        return o_district;
    }

    public int getO_city_id() {
        return o_city_id;
    }
}
