package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's geocoder callback (Baidu search SDK, not served).
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
