/*
 * Contract for converting between geographic coordinates and screen pixel points on a map.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Point;

import com.wellaria.zenverex.map.common.model.LatLng;

public interface ProjectionDelegate {

  Point toScreenLocation(LatLng latLng);

  LatLng fromScreenLocation(Point point);
}
