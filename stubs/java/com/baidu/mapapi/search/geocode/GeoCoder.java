package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

import backend.MapSdkCall;

/**
 * Stand-in for Baidu's GeoCoder (Baidu search SDK, not served): a reverse geocode asks the back-end
 * stand-in (GET /baidu/geocoder/reverse?location=lat,lng&radius=r, answered in the shape of
 * ReverseGeoCodeResult) and hands the answer to the listener on the main thread; no answer is a
 * network error.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        MapSdkCall.get("/baidu/geocoder/reverse",
                MapSdkCall.query("location", option.location.latitude + "," + option.location.longitude, "radius", option.radius),
                ReverseGeoCodeResult.class, new MapSdkCall.Callback<ReverseGeoCodeResult>() {
                    @Override
                    public void onResult(ReverseGeoCodeResult result) {
                        if (result == null) {
                            result = new ReverseGeoCodeResult();
                            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                        }
                        if (listener != null && !destroyed) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
