/*
 * Owns an AMap TextureMapView, forwards the host's Android lifecycle calls (save state, resume,
 * pause, destroy) to it, and hands out the view and a map wrapped as an HLLMap over an
 * AMapAdapter. The view is created and given onCreate in the constructor, so every other method
 * assumes that has already run. Each getMap call builds a new adapter and HLLMap over the same
 * AMap.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.TextureMapView;
import com.wellaria.zenverex.map.HLLMap;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TextureMapViewHolder implements MapDelegate2 {
    /**
     * Created in the constructor; nothing here replaces it.
     */
    public TextureMapView mapView;

    public TextureMapViewHolder(Context context, Bundle savedInstanceState) {
        MethodTracer.enter(486557837, "com.wellaria.zenverex.mapsdk.a.r.<init>");
        mapView = new TextureMapView(context);
        // Runs onCreate right after construction, with the host's saved state, so the view is
        // ready before any other lifecycle call is forwarded.
        mapView.onCreate(savedInstanceState);
        MethodTracer.exit(486557837, "com.wellaria.zenverex.mapsdk.a.r.<init> (Landroid.content.Context;Landroid.os.Bundle;)V");
    }

    @Override
    public HLLMap getMap() {
        MethodTracer.enter(449891198, "com.wellaria.zenverex.mapsdk.a.r.e");
        // New wrappers are made on each call, so two calls return distinct HLLMap objects over the
        // same AMap.
        AMapAdapter aMapAdapter = new AMapAdapter(mapView.getMap());
        HLLMap hllMap = new HLLMap(aMapAdapter);
        MethodTracer.exit(449891198, "com.wellaria.zenverex.mapsdk.a.r.e ()Lcom.wellaria.zenverex.map.HLLMap;");
        return hllMap;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTracer.enter(4500814, "com.wellaria.zenverex.mapsdk.a.r.a");
        // Lets the view store its state in the host's bundle, which can later come back through
        // the constructor's savedInstanceState.
        mapView.onSaveInstanceState(outState);
        MethodTracer.exit(4500814, "com.wellaria.zenverex.mapsdk.a.r.a (Landroid.os.Bundle;)V");
    }

    @Override
    public View getView() {
        // Returns the same view instance on each call, for the host to place in its layout.
        return mapView;
    }

    @Override
    public void onResume() {
        MethodTracer.enter(1604978060, "com.wellaria.zenverex.mapsdk.a.r.b");
        // Forwards the host's resume to the view.
        mapView.onResume();
        MethodTracer.exit(1604978060, "com.wellaria.zenverex.mapsdk.a.r.b ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.enter(4434873, "com.wellaria.zenverex.mapsdk.a.r.d");
        // Forwards the host's destroy to the view.
        mapView.onDestroy();
        MethodTracer.exit(4434873, "com.wellaria.zenverex.mapsdk.a.r.d ()V");
    }

    @Override
    public void onPause() {
        MethodTracer.enter(1547361627, "com.wellaria.zenverex.mapsdk.a.r.a");
        // Forwards the host's pause to the view.
        mapView.onPause();
        MethodTracer.exit(1547361627, "com.wellaria.zenverex.mapsdk.a.r.a ()V");
    }
}
