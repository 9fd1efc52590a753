/*
 * Carries a stop between the app and the company address book as a Serializable bean of public
 * fields, most with a getter and setter pair. A point is held three ways: the
 * bdLatitude/bdLongitude doubles, lat_lon and lat_lon_gcj. Each is set on its own, and nothing
 * here converts one into another or keeps them in agreement.
 */
package com.wellaria.zenverex.mb.selectpoi.model;

import java.io.Serializable;

/**
 * A stop as the company address book takes and gives it.
 */
public class EAddressInfo implements Serializable {

    public String name;
    public String addr;
    public String city;
    /**
     * Has a setter but no getter, so it is read through the public field. Defaults to 0 when never
     * set.
     */
    public int city_id;
    public String district_name;
    public String house_number;
    public String contact_name;
    public String contact_phone_no;
    public String place_type;
    public String poiid;
    /**
     * Both doubles default to 0.0, so a point that was never set reads as 0.0, 0.0 rather than as
     * missing.
     */
    public double bdLatitude;
    public double bdLongitude;
    /**
     * Either object may be null while the other, or the Baidu doubles, are filled.
     */
    public LatLon lat_lon;
    public LatLonGCJ lat_lon_gcj;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone_no() {
        return contact_phone_no;
    }

    public void setContact_phone_no(String contact_phone_no) {
        this.contact_phone_no = contact_phone_no;
    }

    public String getPlace_type() {
        return place_type;
    }

    public void setPlace_type(String place_type) {
        this.place_type = place_type;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public double getBdLatitude() {
        return bdLatitude;
    }

    public void setBdLatitude(double bdLatitude) {
        this.bdLatitude = bdLatitude;
    }

    public double getBdLongitude() {
        return bdLongitude;
    }

    public void setBdLongitude(double bdLongitude) {
        this.bdLongitude = bdLongitude;
    }

    public LatLon getLat_lon() {
        return lat_lon;
    }

    public void setLat_lon(LatLon lat_lon) {
        this.lat_lon = lat_lon;
    }

    public LatLonGCJ getLat_lon_gcj() {
        return lat_lon_gcj;
    }

    /**
     * Stores the given object as is, with no copy or conversion into lat_lon or the Baidu doubles.
     */
    public void setLat_lon_gcj(LatLonGCJ lat_lon_gcj) {
        this.lat_lon_gcj = lat_lon_gcj;
    }
}
