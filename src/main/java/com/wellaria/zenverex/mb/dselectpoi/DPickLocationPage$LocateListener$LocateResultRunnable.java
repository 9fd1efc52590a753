/*
 * Shows the result of a one-shot location request on the UI thread. It moves the page to the
 * usable fix if there is one, otherwise to the system's last known position, and if neither exists
 * it shows a failure toast. When a reverse geocode was asked for, it reverse geocodes the current
 * map center instead.
 */
package com.wellaria.zenverex.mb.dselectpoi;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class DPickLocationPage$LocateListener$LocateResultRunnable implements Runnable {
    public final DPickLocationPage$LocateListener listener;
    public final boolean located;
    public final HLLLocation location;
    /**
     * Fallback point in GCJ coordinates; it is read only when located is false and is null when
     * the system had no last position either.
     */
    public final LatLng systemLatLng;

    public DPickLocationPage$LocateListener$LocateResultRunnable(DPickLocationPage$LocateListener listener, boolean located,
            HLLLocation location, LatLng systemLatLng) {
        this.listener = listener;
        this.located = located;
        this.location = location;
        this.systemLatLng = systemLatLng;
        MethodTracer.begin(481833319, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e$a.<init>");
        MethodTracer.end(481833319,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e$a.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e;ZLcom.wellaria.zenverex.location.HLLLocation;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
    }

    @Override
    public void run() {
        MethodTracer.begin(4594737, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e$a.run");
        if (located) {
            // A usable fix supplies its own city, and its coordinates are converted to the map's
            // coordinate type before locatePosition moves the camera.
            listener.page.locatePosition(location.getCity(), SpCoordConvertor.getMapLatLngFromHllLoc(location),
                    listener.needGeocode);
        } else if (systemLatLng != null) {
            DPickLocationPage page = listener.page;
            // The system position carries no city, so the page keeps its current mUsingCityName
            // (empty on a first locate) and only the point changes.
            page.locatePosition(page.mUsingCityName, SpCoordConvertor.getMapLatLngFromGcj(systemLatLng),
                    listener.needGeocode);
        } else {
            // Both sources failed, so the map stays where it is and the toast tells the user the
            // current position could not be located.
            CustomToast.makeShow(listener.page.context, "定位当前位置失败，请重试!", 1);
            // On a button-triggered locate (needGeocode false) the info window keeps its current
            // content, so nothing more is done after the toast.
            if (!listener.needGeocode) {
                MethodTracer.end(4594737, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e$a.run ()V");
                return;
            }
            // On the initial locate, the point under the current camera is reverse geocoded so the
            // address panel still fills in; a null camera or null target skips the query.
            CameraPosition2 cameraPosition = listener.page.mBaiduMap.getCameraPosition();
            if (cameraPosition != null && cameraPosition.getTarget() != null) {
                listener.page.mGeoCoder.getFromLocationAsync(new RegeocodeQuery2(cameraPosition.getTarget()));
            }
        }
        MethodTracer.end(4594737, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$e$a.run ()V");
    }
}
