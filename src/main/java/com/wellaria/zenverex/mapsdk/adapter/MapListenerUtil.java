/*
 * Static helpers that add or remove listeners on an AMap by forwarding each call unchanged. Each
 * call is bracketed by MethodTracer.enter and exit with an id unique to that method. No helper
 * checks its arguments. A null aMap throws NullPointerException from the forwarding call, before
 * exit runs, and the listener argument is passed through as given. Add and remove helpers must
 * receive the same listener instance for removal to match.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.AMap;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class MapListenerUtil {

  /**
   * Touch listeners get both an add and a remove helper, so callers can detach the exact instance
   * they attached.
   */
  public static void addOnMapTouchListener(AMap aMap, AMap.OnMapTouchListener onMapTouchListener) {
    MethodTracer.enter(4500312, "com.wellaria.zenverex.mapsdk.a.m0.a");
    aMap.addOnMapTouchListener(onMapTouchListener);
    MethodTracer.exit(4500312, "com.wellaria.zenverex.mapsdk.a.m0.a (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMapTouchListener;)V");
  }

  public static void removeOnMapTouchListener(AMap aMap, AMap.OnMapTouchListener onMapTouchListener) {
    MethodTracer.enter(4841159, "com.wellaria.zenverex.mapsdk.a.m0.b");
    aMap.removeOnMapTouchListener(onMapTouchListener);
    MethodTracer.exit(4841159, "com.wellaria.zenverex.mapsdk.a.m0.b (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMapTouchListener;)V");
  }

  /**
   * Shares its trace name with the other add helpers, but its numeric id differs, so each trace
   * can still be told apart.
   */
  public static void addOnMapClickListener(AMap aMap, AMap.OnMapClickListener onMapClickListener) {
    MethodTracer.enter(4500176, "com.wellaria.zenverex.mapsdk.a.m0.a");
    aMap.addOnMapClickListener(onMapClickListener);
    MethodTracer.exit(4500176, "com.wellaria.zenverex.mapsdk.a.m0.a (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMapClickListener;)V");
  }

  public static void removeOnMapClickListener(AMap aMap, AMap.OnMapClickListener onMapClickListener) {
    MethodTracer.enter(4840959, "com.wellaria.zenverex.mapsdk.a.m0.b");
    aMap.removeOnMapClickListener(onMapClickListener);
    MethodTracer.exit(4840959, "com.wellaria.zenverex.mapsdk.a.m0.b (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMapClickListener;)V");
  }

  /**
   * Location-change listeners are forwarded the same way. Pair this with
   * removeOnMyLocationChangeListener using the same object.
   */
  public static void addOnMyLocationChangeListener(AMap aMap, AMap.OnMyLocationChangeListener onMyLocationChangeListener) {
    MethodTracer.enter(4821909, "com.wellaria.zenverex.mapsdk.a.m0.a");
    aMap.addOnMyLocationChangeListener(onMyLocationChangeListener);
    MethodTracer.exit(4821909, "com.wellaria.zenverex.mapsdk.a.m0.a (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMyLocationChangeListener;)V");
  }

  public static void removeOnMyLocationChangeListener(AMap aMap, AMap.OnMyLocationChangeListener onMyLocationChangeListener) {
    MethodTracer.enter(83136011, "com.wellaria.zenverex.mapsdk.a.m0.b");
    aMap.removeOnMyLocationChangeListener(onMyLocationChangeListener);
    MethodTracer.exit(83136011, "com.wellaria.zenverex.mapsdk.a.m0.b (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMyLocationChangeListener;)V");
  }

  /**
   * Only an add helper is defined for marker clicks here, so detaching goes straight through AMap.
   */
  public static void addOnMarkerClickListener(AMap aMap, AMap.OnMarkerClickListener onMarkerClickListener) {
    MethodTracer.enter(4591462, "com.wellaria.zenverex.mapsdk.a.m0.a");
    aMap.addOnMarkerClickListener(onMarkerClickListener);
    MethodTracer.exit(4591462, "com.wellaria.zenverex.mapsdk.a.m0.a (Lcom.amap.api.maps.AMap;Lcom.amap.api.maps.AMap$OnMarkerClickListener;)V");
  }
}
