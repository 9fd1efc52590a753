/*
 * Keeps one shared, thread-safe map from string keys to map overlays, so a marker or polyline
 * stored under a key can later be looked up or dropped. The put methods ignore empty keys and null
 * values. The typed getters return null when the key is empty, absent, or holds an object of the
 * other type. Markers and polylines share one key space, so putting a polyline under a marker's
 * key replaces the marker.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import java.util.concurrent.ConcurrentHashMap;

import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class OverlayCache {

  /**
   * Volatile so a thread that reads a non-null reference in the double-checked lookup also sees a
   * fully constructed cache.
   */
  public static volatile OverlayCache instance;

  /**
   * Creates the shared instance lazily. The outer check skips locking once the instance exists,
   * and the inner check under the lock stops two racing threads from each building one.
   */
  public static OverlayCache getInstance() {
    MethodTracer.enter(4856638, "com.wellaria.zenverex.mapsdk.a.h.a");
    if (instance == null) {
      synchronized (OverlayCache.class) {
        try {
          if (instance == null) {
            instance = new OverlayCache();
          }
        } catch (Throwable e) {
          // Close the trace before the failure propagates.
          MethodTracer.exit(4856638, "com.wellaria.zenverex.mapsdk.a.h.a ()Lcom.wellaria.zenverex.mapsdk.a.h;");
          throw e;
        }
      }
    }
    // The field is read once into a local, after the trace work, and that value is what gets
    // returned.
    OverlayCache cache = instance;
    MethodTracer.exit(4856638, "com.wellaria.zenverex.mapsdk.a.h.a ()Lcom.wellaria.zenverex.mapsdk.a.h;");
    return cache;
  }


  /**
   * The put methods insert only Marker2 or Polyline2 values. ConcurrentHashMap rejects null keys
   * and values with NullPointerException, so filtering before put avoids that.
   */
  public ConcurrentHashMap<String, Object> overlays;

  public OverlayCache() {
    MethodTracer.enter(4552002, "com.wellaria.zenverex.mapsdk.a.h.<init>");
    this.overlays = new ConcurrentHashMap();
    MethodTracer.exit(4552002, "com.wellaria.zenverex.mapsdk.a.h.<init> ()V");
  }

  /**
   * Keys that StringUtils.isEmpty flags are ignored. Removing a key that is not present leaves the
   * map unchanged.
   */
  public void remove(String key) {
    MethodTracer.enter(4790839, "com.wellaria.zenverex.mapsdk.a.h.c");
    if (StringUtils.isEmpty(key)) {
      MethodTracer.exit(4790839, "com.wellaria.zenverex.mapsdk.a.h.c (Ljava.lang.String;)V");
      return;
    }
    this.overlays.remove(key);
    MethodTracer.exit(4790839, "com.wellaria.zenverex.mapsdk.a.h.c (Ljava.lang.String;)V");
  }

  public Polyline2 getPolyline(String key) {
    MethodTracer.enter(4542682, "com.wellaria.zenverex.mapsdk.a.h.b");
    // The containsKey check and the get below are separate steps. A concurrent remove between them
    // makes get return null, and the instanceof test then turns that into a null result.
    if ((StringUtils.isEmpty(key)) || (!this.overlays.containsKey(key))) {
      MethodTracer.exit(4542682, "com.wellaria.zenverex.mapsdk.a.h.b (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Polyline;");
      return null;
    }
    Object overlay = this.overlays.get(key);
    // A key holding a Marker2 yields null here instead of a ClassCastException.
    if ((overlay instanceof Polyline2)) {
      Polyline2 polyline = (Polyline2)overlay;
      MethodTracer.exit(4542682, "com.wellaria.zenverex.mapsdk.a.h.b (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Polyline;");
      return polyline;
    }
    MethodTracer.exit(4542682, "com.wellaria.zenverex.mapsdk.a.h.b (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Polyline;");
    return null;
  }

  public void putMarker(String key, Marker2 marker) {
    MethodTracer.enter(1941486761, "com.wellaria.zenverex.mapsdk.a.h.a");
    // Rejected inputs return silently. An accepted key already in use is overwritten, whichever
    // overlay type it held.
    if ((StringUtils.isEmpty(key)) || (marker == null)) {
      MethodTracer.exit(1941486761, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.model.Marker;)V");
      return;
    }
    this.overlays.put(key, marker);
    MethodTracer.exit(1941486761, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.model.Marker;)V");
  }

  public void putPolyline(String key, Polyline2 polyline) {
    MethodTracer.enter(2050212440, "com.wellaria.zenverex.mapsdk.a.h.a");
    if ((StringUtils.isEmpty(key)) || (polyline == null)) {
      MethodTracer.exit(2050212440, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.model.Polyline;)V");
      return;
    }
    this.overlays.put(key, polyline);
    MethodTracer.exit(2050212440, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.model.Polyline;)V");
  }

  /**
   * Mirrors getPolyline. For example, after putPolyline("route", p), getMarker("route") returns
   * null while getPolyline("route") returns p.
   */
  public Marker2 getMarker(String key) {
    MethodTracer.enter(4557812, "com.wellaria.zenverex.mapsdk.a.h.a");
    if ((StringUtils.isEmpty(key)) || (!this.overlays.containsKey(key))) {
      MethodTracer.exit(4557812, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Marker;");
      return null;
    }
    Object overlay = this.overlays.get(key);
    if ((overlay instanceof Marker2)) {
      Marker2 marker = (Marker2)overlay;
      MethodTracer.exit(4557812, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Marker;");
      return marker;
    }
    MethodTracer.exit(4557812, "com.wellaria.zenverex.mapsdk.a.h.a (Ljava.lang.String;)Lcom.wellaria.zenverex.map.model.Marker;");
    return null;
  }
}
