/*
 * Flattens each kind of pick-list row into one mutable bean with a getter and setter for most
 * fields, so different sources can fill the same list type used by PoiSearchAdapter. One point can
 * be held in three coordinate pairs (lat/lng, baiduLat/baiduLng, gcjLat/gcjLng), each set on its
 * own. Because the class is Serializable, children and originalSearchHistoryItem must hold
 * serializable objects for Java serialization to succeed.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the pick pages' lists: a search result, a history or common address, or the current location.
 */
public class SearchItem implements Serializable {

    public String name;
    public String address;
    public String city;
    public String region;
    public String adcode;
    /**
     * poid is the id that PickLocationPopup passes to PoiHistoryStore.deletePoint when a history
     * row is deleted.
     */
    public String poid;
    public String hllId;
    public String type;
    public String typecode;
    public String poi_source;
    public String location_source;
    public String src_tag;
    public int wgs_source;
    /**
     * The three coordinate pairs are independent doubles, and nothing here converts between them.
     * Each reads 0.0 until set, so a pair at 0.0 cannot be told apart from one that was never
     * filled.
     */
    public double lat;
    public double lng;
    public double baiduLat;
    public double baiduLng;
    public double gcjLat;
    public double gcjLng;
    public String contactName;
    public String contactPhone;
    public String floor;
    /**
     * A boxed Integer, so null means no distance was given, which differs from a distance of 0.
     */
    public Integer distance;
    /**
     * childPoi is a plain int kept apart from children. Nothing here ties it to children.size(),
     * so the two can disagree unless the caller updates both.
     */
    public int childPoi;
    public List<PoiResultEntity.Children> children;
    /**
     * index, keywordLenth and is_common_address have setters but no getters, so their values are
     * read from the public fields.
     */
    public int index;
    public int keywordLenth;
    public int is_common_address;
    /**
     * The row carries both an int is_current_location and a boolean currentLocation, each with its
     * own accessors. Setting one does not change the other, so code that checks only one can miss
     * a row flagged through the other.
     */
    public int is_current_location;
    public boolean currentLocation;
    /**
     * Keeps the history entry a row was built from, through a setter only. The row serializes only
     * if this object does, which holds for SearchHistory since it implements Serializable.
     */
    public SearchHistory originalSearchHistoryItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getPoid() {
        return poid;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public String getHllId() {
        return hllId;
    }

    public void setHllId(String hllId) {
        this.hllId = hllId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getPoi_source() {
        return poi_source;
    }

    public void setPoi_source(String poi_source) {
        this.poi_source = poi_source;
    }

    public String getLocation_source() {
        return location_source;
    }

    public void setLocation_source(String location_source) {
        this.location_source = location_source;
    }

    public String getSrc_tag() {
        return src_tag;
    }

    public void setSrc_tag(String src_tag) {
        this.src_tag = src_tag;
    }

    public int getWgs_source() {
        return wgs_source;
    }

    public void setWgs_source(int wgs_source) {
        this.wgs_source = wgs_source;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    public double getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(double baiduLng) {
        this.baiduLng = baiduLng;
    }

    public double getGcjLat() {
        return gcjLat;
    }

    public void setGcjLat(double gcjLat) {
        this.gcjLat = gcjLat;
    }

    public double getGcjLng() {
        return gcjLng;
    }

    public void setGcjLng(double gcjLng) {
        this.gcjLng = gcjLng;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public int getChildPoi() {
        return childPoi;
    }

    public void setChildPoi(int childPoi) {
        this.childPoi = childPoi;
    }

    public List<PoiResultEntity.Children> getChildren() {
        return children;
    }

    public void setChildren(List<PoiResultEntity.Children> children) {
        this.children = children;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKeywordLenth(int keywordLenth) {
        this.keywordLenth = keywordLenth;
    }

    public void setIs_common_address(int is_common_address) {
        this.is_common_address = is_common_address;
    }

    public int getIs_current_location() {
        return is_current_location;
    }

    public void setIs_current_location(int is_current_location) {
        this.is_current_location = is_current_location;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setOriginalSearchHistoryItem(SearchHistory originalSearchHistoryItem) {
        this.originalSearchHistoryItem = originalSearchHistoryItem;
    }
}
