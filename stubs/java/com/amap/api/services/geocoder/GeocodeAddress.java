/*
 * Getters only: AMap's GeocodeAddress also has setters, so nothing in this stub fills its fields.
 */
package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's GeocodeAddress (AMap search SDK; its served jar loads Arm-only native code): a forward geocode hit.
 */
public class GeocodeAddress {
    private String formatAddress;
    private String province;
    private String city;
    private String district;
    private String township;
    private String neighborhood;
    private String building;
    private String adcode;
    private com.amap.api.services.core.LatLonPoint latLonPoint;

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
    public String getNeighborhood() { return neighborhood; }
    public String getBuilding() { return building; }
    public String getAdcode() { return adcode; }
    public com.amap.api.services.core.LatLonPoint getLatLonPoint() { return latLonPoint; }
}
