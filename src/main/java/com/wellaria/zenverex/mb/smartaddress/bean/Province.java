/*
 * Holds one province of the region tree that Area lists: a province's areaList holds its cities
 * and each city's areaList holds its districts, so the same key name means a different level at
 * each depth.
 */
package com.wellaria.zenverex.mb.smartaddress.bean;

import java.util.List;

/**
 * A province with its cities, each city with its districts.
 */
public class Province {

    public String name;
    public List<City> areaList;

    public String getName() {
        return name;
    }

    public List<City> getAreaList() {
        return areaList;
    }

    public static class City {
        public String name;
        public List<District> areaList;

        public String getName() {
            return name;
        }

        public List<District> getAreaList() {
            return areaList;
        }

        public static class District {
            public String name;

            public String getName() {
                return name;
            }
        }
    }
}
