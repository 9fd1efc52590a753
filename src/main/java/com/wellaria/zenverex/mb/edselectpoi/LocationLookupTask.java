/*
 * Runnable that starts reverse geocoding of one map point for the pick-location page. It reads and
 * writes the page's fields directly. It hands the network reply to ReverseGeocodeCallback, which
 * keeps this task so it can fall back to the page's baiduReverseGeoStart with the same location
 * and mode.
 */
package com.wellaria.zenverex.mb.edselectpoi;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;

/**
 * 地址解析请求任务（线程任务）
 */
 public class LocationLookupTask implements Runnable {
    public final EdPickLocationPage page;
    public final LatLng location;
    public final int mode;

    public LocationLookupTask(EdPickLocationPage page, LatLng location, int mode) {
        this.page = page;
        this.location = location;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Once the hosting activity is finishing, no request is sent and the page gets no further
        // update.
        if (page.activity.isFinishing()) {
            return;
        }
        if (page.isMove){
            return;
        }
        // Set before either branch, so the page has this mode whichever geocoder ends up
        // answering.
        page.LOCATION_MODE = 3;
        // Only app source 11 sends a network reverse geocode, using GCJ02 for both coordinate
        // types. Other sources go straight to baiduReverseGeoStart.
        if (page.mAppSource == 11) {
            page.mRGEOMapService.requestReverseGeocode(
                    "https://map-api.example/",
                    new ReverseGeocodeCallback(this),
                    page.mRGEOMapService.buildRequestParams(
                            location,
                            ApiUtils.getFid(page.context),
                            CoordinateType.GCJ02,
                            CoordinateType.GCJ02
                    )
            );
        } else {
            page.baiduReverseGeoStart(location, mode);
        }
    }
}
