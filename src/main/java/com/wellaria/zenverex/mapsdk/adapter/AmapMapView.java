/*
 * Wraps an AMap MapView as a MapDelegate2: the constructor builds the view and runs its onCreate
 * with the saved state, each lifecycle callback is passed straight to that view, and getMap
 * exposes the view's map through HLLMap.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.wellaria.zenverex.map.HLLMap;

public class AmapMapView implements MapDelegate2 {

    public MapView mapView;

    public AmapMapView(Context context, Bundle savedInstanceState) {
        mapView = new MapView(context);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public HLLMap getMap() {
        // Each call builds a new adapter and HLLMap around the same underlying map, so callers get
        // distinct wrapper objects.
        AMapAdapter aMapAdapter = new AMapAdapter(mapView.getMap());
        return new HLLMap(aMapAdapter);
    }
}
