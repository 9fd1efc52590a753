/*
 * Contract for an overlay built from a list of points that can be cleared.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

public interface PointListDelegate {

  List<LatLng> getPoints();

  void clear();
}
