/*
 * Getters only, unlike AMap's RegeocodeAddress, which also has setters; nothing in this class
 * assigns a field.
 */
package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's RegeocodeAddress (AMap search SDK; its served jar loads Arm-only native code): the address of a point with the POIs, AOIs and business areas around it.
 */
public class RegeocodeAddress {
    private String formatAddress;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String township;
    private String neighborhood;
    private String building;
    private String adCode;
    private StreetNumber streetNumber;
    private java.util.List<com.amap.api.services.core.PoiItem> pois;
    private java.util.List<AoiItem> aois;
    private java.util.List<BusinessArea> businessAreas;

    public String getFormatAddress() { return formatAddress; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
    public String getNeighborhood() { return neighborhood; }
    public String getBuilding() { return building; }
    public String getAdCode() { return adCode; }
    public StreetNumber getStreetNumber() { return streetNumber; }
    public java.util.List<com.amap.api.services.core.PoiItem> getPois() { return pois; }
    public java.util.List<AoiItem> getAois() { return aois; }
    public java.util.List<BusinessArea> getBusinessAreas() { return businessAreas; }
}
