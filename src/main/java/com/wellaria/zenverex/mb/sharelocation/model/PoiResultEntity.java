package com.wellaria.zenverex.mb.sharelocation.model;

import java.io.Serializable;

/**
 * One place of the share-location lists (nearby or keyword search): name, address, the distance
 * text from the user, and whether it is the selected row.
 */
public class PoiResultEntity implements Serializable {

    public String name;
    public String address;
    public String city;
    public String distance;
    public boolean isSelect;
    public Location location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lon;
    }
}
