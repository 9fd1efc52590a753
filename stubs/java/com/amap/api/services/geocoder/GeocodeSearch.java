package com.amap.api.services.geocoder;

import android.content.Context;

import backend.MapSdkCall;

/**
 * Stand-in for AMap's GeocodeSearch (AMap search SDK; its served jar loads Arm-only native code):
 * a reverse geocode asks the back-end stand-in (GET /amap/geocode/regeo?location=lng,lat&radius=r,
 * answered in the shape of RegeocodeAddress) and reports on the main thread with AMap's codes:
 * 1000 success, 1802 no answer.
 */
public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        if (query == null || query.getPoint() == null) {
            return;
        }
        MapSdkCall.get("/amap/geocode/regeo",
                MapSdkCall.query("location", query.getPoint().getLongitude() + "," + query.getPoint().getLatitude(), "radius", query.getRadius()),
                RegeocodeAddress.class, new MapSdkCall.Callback<RegeocodeAddress>() {
                    @Override
                    public void onResult(RegeocodeAddress address) {
                        if (listener != null) {
                            listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(query, address), address == null ? 1802 : 1000);
                        }
                    }
                });
    }
}
