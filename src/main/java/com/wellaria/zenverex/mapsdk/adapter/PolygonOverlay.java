/*
 * Wraps a Baidu Polygon as a PointListDelegate: clear removes it from the map, and getPoints
 * converts its vertices to the shared LatLng model through CoordinateConverter.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.Polygon;
import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

public class PolygonOverlay implements PointListDelegate {

    public Polygon polygon;

    public PolygonOverlay(Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public void clear() {
        if (polygon != null) {
            polygon.remove();
        }
    }

    @Override
    public List<LatLng> getPoints() {
        // Stays null when there is no polygon, so callers must handle a null list rather than an
        // empty one.
        List<LatLng> latLngList = null;
        if (polygon != null) {
            List<com.baidu.mapapi.model.LatLng> points =  polygon.getPoints();
            latLngList = CoordinateConverter.toLatLngList(points);
        }
        return latLngList;
    }
}
