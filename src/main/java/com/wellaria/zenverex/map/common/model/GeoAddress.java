/*
 * A geocoded address built up by chained setters: each stores its value and returns this, so calls
 * such as new GeoAddress().city(c).district(d).latlng(p) assemble one object. Unset fields stay
 * null, and nothing is checked or normalised.
 */
package com.wellaria.zenverex.map.common.model;

/**
 * A geocoded address: its parts, its point, and its administrative code. Setters carry the
 * field's name and chain.
 */
public class GeoAddress {
    /**
     * Kept apart from cityCode; the two are set and read independently.
     */
    private String adCode;
    private String address;
    private String building;
    private String city;
    private String cityCode;
    private String country;
    private String district;
    private String neighborhood;
    private String postcode;
    private String province;
    private String street;
    private String streetNumber;
    private String township;
    /**
     * The point carries no datum of its own; the caller must know which coordinate type the
     * geocoder produced.
     */
    private LatLng latlng;

    /**
     * Every setter in this class follows this pattern: it assigns its field and returns this for
     * chaining.
     */
    public GeoAddress adCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public GeoAddress address(String address) {
        this.address = address;
        return this;
    }

    public GeoAddress building(String building) {
        this.building = building;
        return this;
    }

    public GeoAddress city(String city) {
        this.city = city;
        return this;
    }

    public GeoAddress cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GeoAddress country(String country) {
        this.country = country;
        return this;
    }

    public GeoAddress district(String district) {
        this.district = district;
        return this;
    }

    public GeoAddress neighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public GeoAddress postcode(String postcode) {
        this.postcode = postcode;
        return this;
    }

    public GeoAddress province(String province) {
        this.province = province;
        return this;
    }

    public GeoAddress street(String street) {
        this.street = street;
        return this;
    }

    public GeoAddress streetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        return this;
    }

    public GeoAddress township(String township) {
        this.township = township;
        return this;
    }

    public GeoAddress latlng(LatLng latlng) {
        this.latlng = latlng;
        return this;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public LatLng getLatlng() {
        return latlng;
    }
}
