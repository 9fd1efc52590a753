/*
 * Receives the single callback of a location client started by
 * DPickLocationPage.locateCurrentPosition. It decides whether the fix is usable and, if not,
 * fetches the system's last known position. It then hands both to a LocateResultRunnable on the
 * activity's UI thread and shuts the client down, so each client serves exactly one locate.
 */
package com.wellaria.zenverex.mb.dselectpoi;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class DPickLocationPage$LocateListener implements LocationListener2 {
    public final DPickLocationPage page;
    /**
     * Passed through unchanged to the runnable, where it decides whether a reverse geocode follows
     * the move or the failure.
     */
    public final boolean needGeocode;
    /**
     * Owned by this listener, which stops and destroys it after the first location callback.
     */
    public final HLLLocationClient locationClient;

    public DPickLocationPage$LocateListener(DPickLocationPage page, boolean needGeocode, HLLLocationClient locationClient) {
        this.page = page;
        this.needGeocode = needGeocode;
        this.locationClient = locationClient;
        MethodTracer.begin(4544579, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e.<init>");
        MethodTracer.end(4544579,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;ZLcom.wellaria.zenverex.location.HLLLocationClient;)V");
    }

    @Override
    public void onLocationChanged(HLLLocation location) {
        MethodTracer.begin(4805352, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e.onLocationChanged");
        boolean located;
        // A fix counts as usable only when it is non-null, has error code 0 and names a city; a
        // fix with coordinates but no city is treated as a failure.
        if (location != null && location.getErrorCode() == 0 && !TextUtils.isEmpty(location.getCity())) {
            located = true;
        } else {
            located = false;
        }
        // Falls back to the system's last known position when no usable fix arrived
        LatLng systemLastLocGcj = located ? null : LocationUtils.getSystemLastLocGcj(page.context);
        // The runnable touches views and the map, so it is posted to the activity's UI thread
        // instead of running in this callback.
        page.activity.runOnUiThread(new DPickLocationPage$LocateListener$LocateResultRunnable(this, located, location, systemLastLocGcj));
        // Stopping and destroying here makes the client single-use; the next locate request builds
        // a new client and listener.
        locationClient.stopLocation();
        locationClient.destroy();
        MethodTracer.end(4805352,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    @Override
    public void onProviderStatusChange(String provider, int status, Bundle bundle) {
    }
}
