/*
 * Contract for an identified overlay built from a point list that can be cleared.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.wellaria.zenverex.map.common.model.LatLng;

import java.util.List;

public interface NamedPointListDelegate {

  List<LatLng> getPoints();

  void clear();

  String getId();
}
