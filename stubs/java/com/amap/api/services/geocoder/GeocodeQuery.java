package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's GeocodeQuery (AMap search SDK; its served jar loads Arm-only native code): a place name within a city.
 */
public class GeocodeQuery {
    private String locationName;
    private String city;

    public String getLocationName() { return locationName; }
    public String getCity() { return city; }
}
