/*
 * Holds one address as the address services send it, with public snake_case fields named as the
 * service's keys and accessors over them. Besides the name, text address, city and district, it
 * keeps the contact, house number, POI ids, int flags, several coordinate pairs each in its own
 * field, and the POI to report. The fields are public, so code may bypass the accessors. Some
 * fields have only a getter and some have none.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import java.io.Serializable;

/**
 * A common address or the address of a history or route entry, as the address services send it.
 */
public class AddrInfo implements Serializable {

    public int id;
    public String name;
    public String addr;
    public int addr_tag;
    public int city_id;
    public String city_name;
    public String district_name;
    public String contacts_name;
    public String contacts_phone_no;
    public String house_number;
    public String place_type;
    /**
     * poi_id and poiid are two separate fields, each with its own accessors, so setting one leaves
     * the other as it is.
     */
    public String poi_id;
    public String poiid;
    public int sex;
    /**
     * Flags held as ints; each stays 0 until set.
     */
    public int is_current_location;
    public int is_common_address;
    public int is_new_address;
    public String format_address;
    /**
     * Each coordinate field holds its own LatLon and stays null until set.
     */
    public LatLon lat_lon;
    public LatLon lat_lon_baidu;
    public LatLon lat_lon_gcj;
    public LatLon lat_lon_baidu2;
    public LatLon baidu_location;
    public ReportPoi report_poi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getAddr_tag() {
        return addr_tag;
    }

    public void setAddr_tag(int addr_tag) {
        this.addr_tag = addr_tag;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_phone_no() {
        return contacts_phone_no;
    }

    public void setContacts_phone_no(String contacts_phone_no) {
        this.contacts_phone_no = contacts_phone_no;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getPlace_type() {
        return place_type;
    }

    public void setPlace_type(String place_type) {
        this.place_type = place_type;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_current_location() {
        return is_current_location;
    }

    public void setIs_current_location(int is_current_location) {
        this.is_current_location = is_current_location;
    }

    public LatLon getLat_lon() {
        return lat_lon;
    }

    public void setLat_lon(LatLon lat_lon) {
        this.lat_lon = lat_lon;
    }

    public LatLon getLat_lon_baidu() {
        return lat_lon_baidu;
    }

    public void setLat_lon_baidu(LatLon lat_lon_baidu) {
        this.lat_lon_baidu = lat_lon_baidu;
    }

    public LatLon getLat_lon_gcj() {
        return lat_lon_gcj;
    }

    public void setLat_lon_gcj(LatLon lat_lon_gcj) {
        this.lat_lon_gcj = lat_lon_gcj;
    }

    /**
     * getBaidu_location and getBaiduLocation read the same field, as do their two setters, so
     * either pair reaches one value.
     */
    public LatLon getBaidu_location() {
        return baidu_location;
    }

    public void setBaidu_location(LatLon baidu_location) {
        this.baidu_location = baidu_location;
    }

    public ReportPoi getReport_poi() {
        return report_poi;
    }

    public void setReport_poi(ReportPoi report_poi) {
        this.report_poi = report_poi;
    }

    /**
     * is_common_address has this getter and no setter.
     */
    public int getIs_common_address() {
        return is_common_address;
    }

    /**
     * lat_lon_baidu2 has only this getter, while lat_lon_baidu also has a setter.
     */
    public LatLon getLat_lon_baidu2() {
        return lat_lon_baidu2;
    }

    public LatLon getBaiduLocation() {
        return baidu_location;
    }

    public void setBaiduLocation(LatLon baiduLocation) {
        this.baidu_location = baiduLocation;
    }

    /**
     * Returns the raw int flag, not a boolean, so callers compare it themselves.
     */
    public int isNewAddress() {
        return is_new_address;
    }

    /**
     * format_address is read here and has no setter in this class.
     */
    public String getFormatAddress() {
        return format_address;
    }
}
