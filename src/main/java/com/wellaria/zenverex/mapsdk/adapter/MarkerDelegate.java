/*
 * Contract for one map marker: visibility, title and snippet, position and rotation, animation,
 * tag, info window handling, bringing it to the top, and removal or destruction. Callers depend on
 * it instead of a specific map library.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.MarkerOptions2;

public interface MarkerDelegate {

  void setVisible(boolean visible);

  boolean isVisible();

  String getTitle();

  String getSnippet();

  void moveTo(LatLng position);

  void setRotation(float rotation);

  void setAnimation(BitmapDescriptor2 descriptor);

  void setInfoWindowAdapter(HLLMap.InfoWindowAdapter infoWindowAdapter);

  void setTag(Object tag);

  Object getTag();

  LatLng getPosition();

  MarkerOptions2 getIcon();

  void remove();

  void destroy();

  void setPosition(LatLng position);

  void showInfoWindow();

  void setToTop();

  boolean isInfoWindowShown();
}
