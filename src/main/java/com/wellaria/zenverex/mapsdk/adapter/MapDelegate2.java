/*
 * Contract for a map host: it exposes its map and view and receives the screen's lifecycle
 * callbacks.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.os.Bundle;
import android.view.View;

import com.wellaria.zenverex.map.HLLMap;

public interface MapDelegate2 {

  HLLMap getMap();

  View getView();

  void onSaveInstanceState(Bundle outState);

  void onResume();

  void onPause();

  void onDestroy();
}
