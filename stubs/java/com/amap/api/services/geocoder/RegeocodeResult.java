package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's RegeocodeResult (AMap search SDK; its served jar loads Arm-only native code): the query and the address found.
 */
public class RegeocodeResult {
    private RegeocodeQuery regeocodeQuery;
    private RegeocodeAddress regeocodeAddress;

    public RegeocodeQuery getRegeocodeQuery() { return regeocodeQuery; }
    public RegeocodeAddress getRegeocodeAddress() { return regeocodeAddress; }

    RegeocodeResult(RegeocodeQuery regeocodeQuery, RegeocodeAddress regeocodeAddress) {
        this.regeocodeQuery = regeocodeQuery;
        this.regeocodeAddress = regeocodeAddress;
    }
}
