/*
 * Mutable address record whose public fields can be written directly or through setters, each of
 * which returns the same instance so several fields can be filled in one chained expression. It
 * holds administrative levels, street data, point-of-interest data, a position, an integer
 * distance and a list of child records of the same type, which lets records nest into a tree.
 * Getters exist for only some fields, so other fields are read straight from the public members.
 */
package com.wellaria.zenverex.search.model;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

/**
 * 作用：地址信息
 *       城市: city
 *       区县: district
 *       省份: province
 *       乡镇: town
 */
public class AddressComponent {
    //地址信息辅助
    /**
     * 省,直辖市
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 区
     */
    public String district;
    /**
     * 乡镇
     */
    public String town;
    /**
     * 区域编码
     */
    public String adcode;
    /**
     * 街道
     */
    public String street;

    /**
     * 门牌号信息
     */
    public String streetNumber;

    /**
     * Only filled when setName is called, and there is no getter for it, so readers use the public
     * field.
     */
    public String name;

    /**
     * poi相关信息
     */
    public String poiName;

    public String postalCode;
    public String direction;
    public String businessArea;
    public String citycode;
    public String type;
    /**
     * Null until setLocation is called; getLocation returns it unchanged.
     */
    public LatLng location;
    /**
     * Primitive int, so it reads 0 when never set and cannot be told apart from a real distance of
     * zero; the unit is not fixed by this class.
     */
    public int distance;

    public AddressComponent setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public AddressComponent setLocation(LatLng location) {
        this.location = location;
        return this;
    }

    public AddressComponent setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here;
     * passing null clears the children.
     */
    public AddressComponent setChildren(List<AddressComponent> children) {
        this.children = children;
        return this;
    }

    /**
     * Nested components of the same type, null until setChildren runs, so code walking the tree
     * must check for null at each level.
     */
    public List<AddressComponent> children;

    public String getProvince() {
        return province;
    }

    public AddressComponent setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public AddressComponent setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public AddressComponent setDistrict(String district) {
        this.district = district;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent setStreet(String street) {
        this.street = street;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public AddressComponent setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        return this;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public AddressComponent setTown(String town) {
        this.town = town;
        return this;
    }

    public String getTown() {
        return town;
    }

    public AddressComponent setAdcode(String adcode) {
        this.adcode = adcode;
        return this;
    }

    public AddressComponent setPoiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    public AddressComponent setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public AddressComponent setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public AddressComponent setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
        return this;
    }

    public AddressComponent setCitycode(String citycode) {
        this.citycode = citycode;
        return this;
    }

    public AddressComponent setType(String type) {
        this.type = type;
        return this;
    }
}
