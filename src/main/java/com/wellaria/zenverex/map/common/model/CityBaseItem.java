package com.wellaria.zenverex.map.common.model;

import java.io.Serializable;

/** One city of the city list ("city_item" of the city data): id, names, centre and revision. */
public class CityBaseItem implements Serializable {
    private int city_id;
    private String name;
    private String name_en;
    private double lat;
    private double lon;
    private Position position;
    private int revision;
    private int is_big_vehicle;

    /** The city centre, when the data gives it as a nested position. */
    public static class Position implements Serializable {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public int getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public Position getPosition() {
        return position;
    }

    public int getRevision() {
        return revision;
    }

    public int getIs_big_vehicle() {
        return is_big_vehicle;
    }
}
