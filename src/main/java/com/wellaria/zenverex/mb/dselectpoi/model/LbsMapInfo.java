package com.wellaria.zenverex.mb.dselectpoi.model;

import java.util.List;

/**
 * The answer of the keyword search (lbs-map place): the POIs found.
 */
public class LbsMapInfo {

    public List<PoiBean> poi;

    public static class PoiBean {
        public String name;
        public String address;
        public Location location;

        public static class Location {
            public double lat;
            public double lon;
        }
    }
}
