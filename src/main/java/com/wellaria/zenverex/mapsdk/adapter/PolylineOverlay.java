/*
 * Wraps a Baidu Polyline as a NamedPointListDelegate and gives each wrapped line a numeric id,
 * unique within the process, that is stored in the polyline's extra info Bundle. getId rebuilds a
 * string name from that Bundle, clear removes the line, and getPoints converts its vertices to the
 * shared LatLng model.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.os.Bundle;

import com.baidu.mapapi.map.Polyline;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.PolylineOptions2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PolylineOverlay implements NamedPointListDelegate {

    public Polyline polyline;
    public PolylineOptions2 options;
    /**
     * Shared by all instances; incrementAndGet hands out 1, 2, 3 and so on without duplicates,
     * even across threads.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);

    public PolylineOverlay(Polyline polyline, PolylineOptions2 options) {
        this.polyline = polyline;
        this.options = options;
        // The counter advances even when the polyline is null, so the stored ids can skip numbers.
        int id = idCounter.incrementAndGet();
        // Tag the polyline with a unique id kept in its extra info
        if (polyline != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("hll_bmap_polyline_id", id);
            polyline.setExtraInfo(bundle);
        }
    }

    @Override
    public String getId() {
        String id = null;
        if (polyline != null) {
            Bundle bundle = polyline.getExtraInfo();
            if (bundle != null) {
                // A stored id of 3 yields "bmap_polyline_3"; if the Bundle lacks the key, getInt
                // returns 0 and the result is "bmap_polyline_0".
                id = "bmap_polyline_" + bundle.getInt("hll_bmap_polyline_id");
            }
        }
        return id;
    }

    @Override
    public void clear() {
        if (polyline != null) {
            polyline.remove();
        }
    }

    @Override
    public List<LatLng> getPoints() {
        if (polyline != null) {
            List<com.baidu.mapapi.model.LatLng> points =  polyline.getPoints();
            // A fresh list is built on every call, so changing the returned list does not move the
            // line.
            List<LatLng> latLngList = new ArrayList<>();
            for (com.baidu.mapapi.model.LatLng latLng : points) {
                latLngList.add(CoordinateConverter.toLatLng(latLng));
            }
            return latLngList;
        } else {
            return null;
        }
    }
}
