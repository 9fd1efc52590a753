package com.bigkoo.mypickerview.model;

import java.util.ArrayList;
import java.util.List;

/** A province of the area data, with its cities and their districts (read by Gson). */
public class Province {
    private String name;
    private List<City> areaList = new ArrayList<>();

    /** The province's name. */
    public String getName() {
        return name;
    }

    public List<City> getAreaList() {
        return areaList;
    }

    public static class City {
        private String name;
        private List<District> areaList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<District> getAreaList() {
            return areaList;
        }

        public static class District {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
