package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's GeocodeResult (AMap search SDK; its served jar loads Arm-only native code): the hits of a forward geocode.
 */
public class GeocodeResult {
    private GeocodeQuery geocodeQuery;
    private java.util.List<GeocodeAddress> geocodeAddressList;

    public GeocodeQuery getGeocodeQuery() { return geocodeQuery; }
    public java.util.List<GeocodeAddress> getGeocodeAddressList() { return geocodeAddressList; }
}
