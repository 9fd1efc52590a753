/*
 * Carries one history address as public fields read through getters, with no setters, so its
 * values are only changed by writing the fields directly. The three positions are each a nested
 * LanLonDao holding a latitude and longitude pair.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * The address of one entry of the company user's search history; locations are GCJ-02
 * (location, latLonGcj) and BD-09 (location_baidu).
 */
public class NewAddrInfo {

    public String name;
    public String address;
    public String city;
    public String region;
    public String floor;
    public String consignor;
    public String phone;
    public String poiUid;
    public boolean isCurrentLocation;
    /**
     * Each of the three points is null until assigned, so callers reading getMLatitude or
     * getMLongitude through them must check for null first.
     */
    public LanLonDao location;
    public LanLonDao location_baidu;
    public LanLonDao latLonGcj;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getFloor() {
        return floor;
    }

    public String getConsignor() {
        return consignor;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoiUid() {
        return poiUid;
    }

    /**
     * The getter adds a second is prefix to the field's own, so JavaBeans introspection sees the
     * property under the name isCurrentLocation.
     */
    public boolean isIsCurrentLocation() {
        return isCurrentLocation;
    }

    public LanLonDao getLocation() {
        return location;
    }

    public LanLonDao getLocation_baidu() {
        return location_baidu;
    }

    public LanLonDao getLatLonGcj() {
        return latLonGcj;
    }

    /**
     * A bare latitude and longitude pair, both reading 0.0 when never assigned, so a zero pair
     * cannot be told apart from a point that was never filled in.
     */
    public static class LanLonDao {
        public double mLatitude;
        public double mLongitude;

        public double getMLatitude() {
            return mLatitude;
        }

        public double getMLongitude() {
            return mLongitude;
        }
    }
}
